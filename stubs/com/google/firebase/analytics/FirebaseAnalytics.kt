// Stand-in for Google Analytics for Firebase (com.google.firebase.analytics.FirebaseAnalytics,
// firebase-analytics-ktx is not served by Maven Central): events are written to the log, nothing is sent.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "event $name $params")
    }
}
