/*
 * Builds an AppException whose status code, title and message are set through the inherited
 * setters, with no cause attached.
 */
package com.selvetor.android.fawryplugin.exceptions;

public class FawryException extends AppException {

    public FawryException(int errorCode, String exceptionTitle, String exceptionMessage) {
        setStatusCode(errorCode);
        setExceptionMessage(exceptionMessage);
        setExceptionTitle(exceptionTitle);
    }

}
