package com.garratia.edugram.util

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.garratia.edugram.dataLayer.models.PaymentRedirection
import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk
import io.reactivex.subjects.PublishSubject

class MyApplication : Application() {

    // app-wide refresh events: "badge_refresh" (cart count), "all_refresh" (purchases)
    val updatePublishSubject: PublishSubject<String> = PublishSubject.create()

    // where HomeActivity goes after a successful Fawry payment
    val fawryPaymentSuccessRedirectionEmitter: PublishSubject<PaymentRedirection> = PublishSubject.create()

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        appContainer = AppContainer()
        // the payment plugin refuses to start a payment until it is initialised
        FawrySdk.init(FawrySdk.Styles.STYLE1)
    }

    companion object {
        lateinit var appContainer: AppContainer
        lateinit var context: Context

        fun isXLargeScreen(): Boolean = screenSize() >= Configuration.SCREENLAYOUT_SIZE_XLARGE

        fun isLargeScreen(): Boolean = screenSize() >= Configuration.SCREENLAYOUT_SIZE_LARGE

        private fun screenSize() = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    }
}
