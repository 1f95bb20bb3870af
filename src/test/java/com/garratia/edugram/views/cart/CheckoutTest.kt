package com.garratia.edugram.views.cart

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.R
import com.garratia.edugram.TestDevice
import com.garratia.edugram.dataLayer.models.CheckoutRequest
import com.garratia.edugram.dataLayer.models.Payment as OrderPayment
import com.garratia.edugram.dataLayer.models.PaymentOption
import com.garratia.edugram.dataLayer.models.PaymentRedirection
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.stubs.payment.Payment
import com.garratia.edugram.stubs.payment.PaymentHost
import com.garratia.edugram.viewmodels.CartViewModel
import com.garratia.edugram.views.course_details.CourseDetailActivity
import com.garratia.edugram.views.home.HomeActivity
import com.garratia.edugram.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.selvetor.android.fawryplugin.views.activities.FawryPaymentActivity as PluginPaymentActivity

/** Checkout: a free order, a cash order, and a Fawry order handed to the payment plugin and confirmed on its return. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    @Before
    fun setUp() {
        EdugramBackend.start()
        PaymentHost.start()
        TestDevice.arrange()
        CartTest.signIn()
    }

    @After
    fun tearDown() = EdugramBackend.stop()

    private fun cartTab(productId: Int): Pair<HomeActivity, View> {
        CartViewModel().addCart(productId).blockingGet()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.navBar).selectedItemId = R.id.cart
        val cart = home.supportFragmentManager.fragments.filterIsInstance<CartFragment>().first().requireView()
        waitUntil { cart.findViewById<RecyclerView>(R.id.rvCart).adapter?.itemCount == 1 }
        return home to cart
    }

    @Test
    fun freeOrderEnrolsAndOpensTheCourse() {
        val (home, cart) = cartTab(2)
        cart.findViewById<View>(R.id.btnCartFooterAction).performClick()
        var next: Intent? = null
        waitUntil { next = shadowOf(home).nextStartedActivity; next != null }
        assertEquals(CourseDetailActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun cashOrderEndsInOrderAdded() {
        val (home, cart) = cartTab(3)
        cart.findViewById<View>(R.id.btnCartFooterAction).performClick()
        waitUntil { home.supportFragmentManager.fragments.any { it is ChoosePaymentMethodFragment && it.view != null } }
        val choose = home.supportFragmentManager.fragments.first { it is ChoosePaymentMethodFragment }
        choose.requireView().findViewById<View>(R.id.btnCartFooterAction).performClick()
        waitUntil { home.supportFragmentManager.fragments.any { it is OrderAddedFragment } }
    }

    @Test
    fun fawryOrderOpensThePluginAndIsConfirmedOnItsReturn() {
        CartViewModel().addCart(3).blockingGet()
        val order = CartViewModel().checkout(CheckoutRequest(OrderPayment(PaymentOption.Fawry))).blockingGet()!!
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), FawryPaymentActivity::class.java)
            .putExtra(FawryPaymentActivity.CREDENTIALS, Gson().toJson(order))
        val host = Robolectric.buildActivity(FawryPaymentActivity::class.java, intent).setup().get()
        val plugin = shadowOf(host).nextStartedActivityForResult
        assertEquals(PluginPaymentActivity::class.java.name, plugin.intent.component!!.className)

        // What the plugin's bill upload leaves at the host, then paid at a Fawry outlet
        PaymentHost.payments[order.merchantRefNum!!] = Payment(order.merchantCode!!, order.merchantRefNum!!, "100000001",
            "PAYATFAWRY", 800.0, System.currentTimeMillis() + 3_600_000L)
        PaymentHost.payments.getValue(order.merchantRefNum!!).status = "PAID"
        shadowOf(host).receiveResult(plugin.intent, Activity.RESULT_OK, Intent().putExtra("request_result", 200))
        waitUntil { host.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)
        assertTrue(shadowOf(host).resultIntent.getSerializableExtra(FawryPaymentActivity.RESPONSE) is PaymentRedirection.OrdersList)
    }

    @Test
    fun pluginTakesTheSavedCustomerOnToThePaymentMethodStep() {
        CartViewModel().addCart(3).blockingGet()
        val order = CartViewModel().checkout(CheckoutRequest(OrderPayment(PaymentOption.Fawry))).blockingGet()!!
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), FawryPaymentActivity::class.java)
            .putExtra(FawryPaymentActivity.CREDENTIALS, Gson().toJson(order))
        val host = Robolectric.buildActivity(FawryPaymentActivity::class.java, intent).setup().get()
        val plugin = Robolectric.buildActivity(PluginPaymentActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        waitUntil { plugin.findViewById<View>(com.selvetor.android.fawryplugin.R.id.payment_method_edit_text)?.isShown == true }
    }
}
