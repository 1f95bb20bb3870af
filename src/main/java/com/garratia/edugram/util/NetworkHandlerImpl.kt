package com.garratia.edugram.util

import android.content.Context
import android.net.ConnectivityManager

class NetworkHandlerImpl {

    // Offline, the repos answer from their local cache
    @Suppress("DEPRECATION")
    fun isOnline(): Boolean {
        val manager = MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
