package com.selvetor.android.fawryplugin.views.interfaces;

public interface OnCompleteCardNumberListener {
    void notifyCardNumberCompleted();
}
