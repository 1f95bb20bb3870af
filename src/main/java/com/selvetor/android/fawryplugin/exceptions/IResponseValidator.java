/*
 * Declares one check that takes nothing, returns nothing and throws no checked exception.
 */
package com.selvetor.android.fawryplugin.exceptions;

public interface IResponseValidator {
    void validateBusiness();
}
