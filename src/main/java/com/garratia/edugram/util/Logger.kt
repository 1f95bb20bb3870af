/*
 * Sends one analytics event to Firebase Analytics, using the event type's title as the event name
 * and its parameterName as the key for a single value.
 */
package com.garratia.edugram.util

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object Logger {
    fun log(message: String = "", tag: String = "") {
    }

    fun <T> logEventToFirebaseAnalytics(event: Pair<EventType, T>) {
        val bundle = Bundle()
        // A null value, or one that is not a String, Double or Int, adds nothing, so the event is
        // logged with an empty bundle.
        event.second?.let { value ->
            when (value) {
                is String -> bundle.putString(event.first.parameterName, value)
                is Double -> bundle.putDouble(event.first.parameterName, value)
                is Int -> bundle.putInt(event.first.parameterName, value)
            }
        }
        Firebase.analytics.logEvent(event.first.title, bundle)
    }
}
