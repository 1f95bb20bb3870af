/*
 * Defines the plugin's checked exception type and static helpers that turn an error value into
 * display text. Instances carry a status code, title and message through public fields or setters,
 * while the String constructor keeps its text apart in userMessage. AppError dispatches on the
 * runtime type of its argument to NetworkError, AppCustomError or AppException, and NetworkError
 * reads the shared static errorMap, so entries added to it elsewhere change what every caller
 * gets.
 */
package com.selvetor.android.fawryplugin.exceptions;

import java.util.HashMap;
import java.util.Map;

public class AppException extends Exception {
    public int statusCode; // user status code
    public String exceptionMessage;// information lead to this exception
    public String exceptionTitle;// problem title
    private String userMessage;

    public static final int INVALID_PARAMS = 927392;
    /**
     * Shared and mutable, filled once by the static block below; any code with no entry maps to
     * null.
     */
    public static Map<Integer, String> errorMap = new HashMap<>();
    static {
        errorMap.put(200, "OK");
        errorMap.put(401, "You Are nOt authorization");
    }
    public AppException(Throwable cause) {
        super(cause);
    }

    public AppException(Exception exp) {
        super(exp);
    }


    public AppException() {
    }

    /**
     * The text is stored only in userMessage and is not passed to the Exception superclass, so
     * getMessage on such an instance returns null; read it with getUserMessage.
     */
    public AppException(String message){
        userMessage=message;
    }

    public enum Error {
        DATABASE(0, "A database error has occured."),
        DUPLICATE_USER(1, "This user already exists.");

        private final int code;
        private final String description;

        private Error(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Formats as the code, a colon and a space, then the description, so DATABASE prints as 0
         * followed by its description.
         */
        @Override
        public String toString() {
            return code + ": " + description;
        }
    }


    /**
     * Checks Integer before String before Exception, and null matches none of them, so it gets the
     * fallback text. For example 401 returns its mapped text, while 404 returns null because
     * errorMap has no entry for it.
     */
    public static String AppError(Object errorNo) {
        if (errorNo instanceof Integer) {
            return NetworkError((int) errorNo);
        } else if (errorNo instanceof String) {
            return AppCustomError(errorNo.toString());
        } else if (errorNo instanceof Exception) {
            return AppException((Exception) errorNo);
        } else {
            return "Un Handled Error";
        }
    }

    // custom error messages
    public static String AppCustomError(String message) {
        return message;
    }
    // network Errors
    public static String NetworkError(int errorNo) {
        return errorMap.get(errorNo);
    }
    public static String AppException(Exception ex) {
        return ex.getMessage();
    }



    public int getStatusCode() {
        return statusCode;
    }



    public String getExceptionMessage() {
        return exceptionMessage;
    }



    public String getExceptionTitle() {
        return exceptionTitle;
    }



    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }



    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }



    public void setExceptionTitle(String exceptionTitle) {
        this.exceptionTitle = exceptionTitle;
    }

    public String getUserMessage() {
        return userMessage;
    }

}
