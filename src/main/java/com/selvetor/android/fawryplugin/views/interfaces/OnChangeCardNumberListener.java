package com.selvetor.android.fawryplugin.views.interfaces;

public interface OnChangeCardNumberListener {
    void notifyCardNumberChanged();
}
