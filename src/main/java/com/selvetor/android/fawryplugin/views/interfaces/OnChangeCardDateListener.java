package com.selvetor.android.fawryplugin.views.interfaces;

public interface OnChangeCardDateListener {
    void notifyCardDateChanged();
}
