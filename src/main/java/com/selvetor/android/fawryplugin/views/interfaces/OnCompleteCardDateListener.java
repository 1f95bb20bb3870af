package com.selvetor.android.fawryplugin.views.interfaces;

public interface OnCompleteCardDateListener {
    void notifyCardDateCompleted();
}
