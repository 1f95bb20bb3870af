// Stand-in for firebase-analytics-ktx: the Firebase.analytics extension property.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val analyticsInstance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = analyticsInstance
