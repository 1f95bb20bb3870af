package com.selvetor.android.fawryplugin.Plugininterfacing

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.garratia.edugram.stubs.payment.Method
import com.garratia.edugram.stubs.payment.PaymentHost
import com.garratia.edugram.waitUntil
import com.selvetor.android.fawryplugin.R
import com.selvetor.android.fawryplugin.interfaces.FawrySdkCallback
import com.selvetor.android.fawryplugin.models.FawryCardToken
import com.selvetor.android.fawryplugin.utils.UiUtils
import com.selvetor.android.fawryplugin.views.activities.CardTokenizationActivity
import com.selvetor.android.fawryplugin.views.activities.DummyActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** The plugin's entries the app doesn't use, run as a merchant app would call them: saving a card, the payment-methods query. */
@RunWith(RobolectricTestRunner::class)
class FawrySdkEntriesTest {
    private lateinit var host: String
    private lateinit var caller: Activity

    @Before
    fun setUp() {
        host = PaymentHost.start()
        UiUtils.alert = null
        caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun savingACardHandsItsTokenBack() {
        val callback = object : FawrySdkCallback {
            override fun paymentOperationSuccess(requestUuid: String?, paymentDetails: Any?) {}
            override fun paymentOperationFailure(reason: String?, `object`: Any?) {}
        }
        FawrySdk.initializeCardTokenizer(caller, host, callback, "EDU-1", "profile-7", "01012345678", "sara@example.com",
            FawrySdk.Language.EN, 306, null, UUID(1, 2))
        FawrySdk.startPaymentActivity(caller)
        val screen = Robolectric.buildActivity(CardTokenizationActivity::class.java,
            shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        screen.findViewById<EditText>(R.id.card_number_edit_text).setText("4111111111111111")
        screen.findViewById<EditText>(R.id.card_expiry_date_edit_text).setText("1230")
        screen.findViewById<EditText>(R.id.card_cvv_edit_text).setText("123")
        screen.findViewById<View>(R.id.submit_button).performClick()
        waitUntil { UiUtils.alert?.isShowing == true }
        UiUtils.alert!!.findViewById<View>(R.id.custom_dialog_okBtn_id).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val card = shadowOf(screen).resultIntent.getParcelableExtra<FawryCardToken>("card_token")!!
        assertEquals(PaymentHost.cards.keys.single(), card.token)
        assertEquals("1111", card.lastFourDigits)
    }

    @Test
    fun paymentMethodsQueryHandsTheMerchantsEnabledMethodsBack() {
        PaymentHost.merchant.methods += Method(1, "VALU", "valU", enable = false)
        var methods: List<FawrySdk.PaymentMethod>? = null
        FawrySdk.initializePaymentMethods(caller, host, { methods = it }, "EDU-1", FawrySdk.Language.EN)
        val query = Robolectric.buildActivity(DummyActivity::class.java,
            shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        waitUntil { methods != null }

        assertEquals(listOf(FawrySdk.PaymentMethod.FAWRY_KIOSK, FawrySdk.PaymentMethod.CREDIT_CARD, FawrySdk.PaymentMethod.NONE), methods)
        assertEquals(true, query.isFinishing)
    }
}
