package com.selvetor.android.fawryplugin.views.interfaces;

public interface OnCompleteExpiryDateListener {
    void onCompleteExpiryDateListener();
}
