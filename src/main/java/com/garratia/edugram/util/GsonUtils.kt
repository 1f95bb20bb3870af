/*
 * Converts objects to JSON strings and back with Gson, creating a new Gson instance on each call.
 */
package com.garratia.edugram.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtils {
    fun <T> serializeToJson(obj: T): String {
        val gson = Gson()
        return gson.toJson(obj)
    }

    fun <T> deserializeFromJSON(jsonResponse: String, classOfT: Class<T>): T {
        val gson = Gson()
        return gson.fromJson(jsonResponse, classOfT)
    }

    /**
     * Use this overload for generic targets such as a list of models, because a TypeToken keeps
     * type arguments that a plain Class loses.
     */
    fun <T> deserializeFromJSON(jsonResponse: String, typeOfT: TypeToken<T>): T {
        val gson = Gson()
        return gson.fromJson(jsonResponse, typeOfT.type)
    }
}
