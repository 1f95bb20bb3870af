/*
 * Two error cases: no internet connection, or any other failure built from a Throwable.
 */
package com.garratia.edugram.dataLayer.models

sealed class Errors{
    object NoInternet: Errors()
    class OtherError(throwable: Throwable): Errors()
}
