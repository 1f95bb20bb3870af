package com.garratia.edugram.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class LocalHelper {

    // Gives the context the language chosen in the settings ("en" until one is saved)
    fun onAttach(base: Context): Context {
        val config = Configuration(base.resources.configuration)
        config.setLocale(Locale(SharedPreferencesManager.language))
        return base.createConfigurationContext(config)
    }
}
