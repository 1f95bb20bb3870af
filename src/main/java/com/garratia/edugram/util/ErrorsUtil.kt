/*
 * Turns throwables from network calls and Room into display strings. parseError and getErrorRow
 * check in the same order: timeout, lost connection, HTTP status, then a fallback. Each has its
 * own wording. For unlisted HTTP codes, both parse the error body as UserResponceError with Gson.
 * parseError reads its message field and getErrorRow reads its error field, and both fall back to
 * the HTTP message.
 */
package com.garratia.edugram.util

import androidx.room.EmptyResultSetException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garratia.edugram.dataLayer.models.UserResponceError
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import java.io.EOFException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.NoSuchElementException

object ErrorsUtil {
    private const val  UNAUTHORIZED_REQUEST = 400
    private const val  MISS_SCHOOL_ERROR = 405
    /**
     * An HttpException with code 0 counts as no connection, not as a server answer.
     */
    private const val  API_STATUS_CODE_LOCAL_ERROR = 0
    private const val NOTALLOWED_REQUEST = 406
    /**
     * The trailing elvis returns an empty string when the chosen text, such as a null
     * Throwable.message, is null.
     */
    fun parseError(t: Throwable): String {
        return when (t) {
            is SocketTimeoutException -> {
                "TIME_OUT"
            }
            is EOFException -> {
                "No Internet Connection"
            }
            is UnknownHostException -> {
                "No Internet Connection"
            }
            is ConnectException -> {
                "No Internet Connection"
            }
            is HttpException -> {
                // Listed codes map to fixed keys, and any other code goes to body parsing; for
                // example, a 500 with body {"message":"x"} gives "x".
                when (t.code()) {
                    API_STATUS_CODE_LOCAL_ERROR -> {
                        "No Internet Connection"
                    }
                    UNAUTHORIZED_REQUEST -> {
                        "UNAUTHORIZED_REQUEST"
                    }
                    MISS_SCHOOL_ERROR -> {
                        "MISS_SCHOOL_ERROR"
                    }
                    else -> {
                        try {
                            // The !! throws when there is no error body, and the catch turns that,
                            // like malformed JSON, into the exception message.
                            val errorModelGeneral: UserResponceError? = Gson().fromJson(t.response()?.errorBody()!!.charStream(), object:
                                TypeToken<UserResponceError>(){}.type)
                            errorModelGeneral?.message ?: t.message()
                        } catch (exception: Exception) {
                           t.message
                        }
                    }
                }

            }
            is NoSuchElementException -> {
                "No more data"
            }
            is EmptyResultSetException -> {
                // room database error
                "No Internet Connection"
            }
            else -> {
                "Something went wrong"
            }
        } ?: ""
    }

    /**
     * Unlike parseError, it maps EOFException to "Unexpected error". It has no cases for
     * NoSuchElementException or EmptyResultSetException, so those reach the fallback.
     */
    fun getErrorRow(t: Throwable): String {
        return when (t) {
            is SocketTimeoutException -> {
                "Request timed out"
            }

            is EOFException -> {
                "Unexpected error"
            }
            is UnknownHostException -> {
                "No Internet Connection"
            }
            is ConnectException -> {
                "No Internet Connection"
            }
            is HttpException -> {
                when(t.code()) {
                    API_STATUS_CODE_LOCAL_ERROR -> { "No Internet Connection"}

                    else -> {
                        try{
                            val errorModelGeneral: UserResponceError? = Gson().fromJson(t.response()?.errorBody()!!.charStream(), object:
                                TypeToken<UserResponceError>(){}.type)
                            errorModelGeneral?.error ?: t.message()
                        }catch (e: Exception){
                            t.message
                        }

                    }
                }

            }
            else -> {
                "Something went wrong"
            }
        } ?: ""
    }

}
