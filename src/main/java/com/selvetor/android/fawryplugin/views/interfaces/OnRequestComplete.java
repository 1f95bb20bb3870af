package com.selvetor.android.fawryplugin.views.interfaces;

import com.selvetor.android.fawryplugin.exceptions.AppException;

/**
 * Result of a plugin request: the parsed response on success, the error otherwise.
 */
public interface OnRequestComplete {
    void onSuccess(Object result);

    void onFailure(AppException ex);
}
