package com.garratia.edugram.views.cart

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.R
import com.garratia.edugram.TestDevice
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.stubs.payment.PaymentHost
import com.garratia.edugram.viewmodels.CartViewModel
import com.garratia.edugram.views.course_details.CourseDetailActivity
import com.garratia.edugram.views.home.HomeActivity
import com.garratia.edugram.views.home.withText
import com.garratia.edugram.views.mylearning.mycourses.LearningCoursesFragment
import com.garratia.edugram.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selvetor.android.fawryplugin.views.activities.MigsAuthenticationActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowDialog
import com.selvetor.android.fawryplugin.R as P
import com.selvetor.android.fawryplugin.views.activities.FawryPaymentActivity as PluginPaymentActivity

/** Checkout: a free order, a cash order, and Fawry orders paid through the payment plugin's steps (card with and without 3-D Secure, bill) and confirmed on its return. */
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
    fun freeOrderEnrolsOpensTheCourseAndListsItInMyLearning() {
        val (home, cart) = cartTab(2)
        val learning = home.supportFragmentManager.fragments.filterIsInstance<LearningCoursesFragment>().first().requireView()
        waitUntil { learning.findViewById<RecyclerView>(R.id.rvLCourses).adapter?.itemCount == 1 } // Algebra Basics, bought before
        cart.findViewById<View>(R.id.btnCartFooterAction).performClick()
        var next: Intent? = null
        waitUntil { next = shadowOf(home).nextStartedActivity; next != null }
        assertEquals(CourseDetailActivity::class.java.name, next!!.component!!.className)
        waitUntil { learning.withText("Geometry Starter").isNotEmpty() }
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
    fun masterCardPaysWithoutThreeDSecureAndOpensThePurchasedCourses() {
        val pay = checkoutWithFawry(3, "Credit card")
        pay.toConfirmation("5123450000000008")
        pay.plugin.view(P.id.confirm_button).performClick()
        pay.receipt("820.00 EGP") // 800 and the card fee of 2.5 %
        assertTrue(pay.returnToTheApp() is CoursesPurchasedFragment)
    }

    @Test
    fun visaPaysInInstallmentsAfterThreeDSecure() {
        PaymentHost.merchant.installmentPlans += mapOf("id" to 7, "installmentPlan" to mapOf("id" to 7, "type" to "INDIRECT",
            "accountType" to mapOf("code" to "VC"), "rate" to 10.0, "noOfMonths" to 6))
        val pay = checkoutWithFawry(3, "Credit card")
        pay.toConfirmation("4111111111111111")
        val plans = pay.plugin.findViewById<RecyclerView>(P.id.rv_installments_plans)
        waitUntil { plans.isShown && plans.childCount == 2 }
        plans.getChildAt(1).performClick() // 6 months
        pay.plugin.view(P.id.confirm_button).performClick()

        // MigsAuthenticationActivity's page: the browser posts the form and follows the host's redirect to the return URL
        var started: IntentForResult? = null
        waitUntil { started = shadowOf(pay.plugin).nextStartedActivityForResult; started != null }
        assertEquals(5642, started!!.requestCode)
        val page = Robolectric.buildActivity(MigsAuthenticationActivity::class.java, started!!.intent).setup().get()
        val redirect = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(page.requestUrl)
            .post(page.buildQuery(page.requestBodyMap).toRequestBody("application/x-www-form-urlencoded".toMediaType())).build())
            .execute().use { it.header("Location")!! }
        shadowOf(page.webView).webViewClient.shouldOverrideUrlLoading(page.webView, redirect)
        shadowOf(pay.plugin).receiveResult(started!!.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)

        pay.receipt("820.00 EGP")
        assertTrue(pay.returnToTheApp() is CoursesPurchasedFragment)
    }

    @Test
    fun payAtFawryWithACouponUploadsTheBillAndEndsInOrderAdded() {
        PaymentHost.coupons["SPRING12"] = 12
        PaymentHost.merchant.shippingStatus = "Mandatory"
        val pay = checkoutWithFawry(3, "Pay at Fawry", promo = "WELCOME10")
        pay.plugin.edit(P.id.coupon_edit_text).setText("SPRING12")
        pay.plugin.view(P.id.coupon_submit_btn).performClick()
        waitUntil { pay.plugin.view(P.id.coupon_submit_btn).isEnabled.not() }
        ShadowDialog.getLatestDialog().findViewById<View>(P.id.custom_dialog_okBtn_id).performClick()
        pay.toConfirmation()
        pay.plugin.view(P.id.confirm_button).performClick()
        pay.receipt("668.60 EGP") // 800 less the promo code's 10 % and the coupon's 12 %, the fixed fee of 5 and shipping of 30
        assertTrue(pay.returnToTheApp() is OrderAddedFragment)
    }

    private class Checkout(val home: HomeActivity, val hostRequest: Intent, val host: FawryPaymentActivity,
                           val pluginRequest: Intent, val plugin: PluginPaymentActivity)

    private fun Activity.view(id: Int): View = findViewById(id)
    private fun Activity.edit(id: Int): EditText = findViewById(id)

    /** From the cart (with a promo code on the course if given) the order goes to Fawry; the plugin takes the saved customer on, through shipping when the merchant asks for it, to its payment step, where the method is picked. */
    private fun checkoutWithFawry(productId: Int, method: String, promo: String? = null): Checkout {
        val (home, cart) = cartTab(productId)
        if (promo != null) {
            val row = { cart.findViewById<RecyclerView>(R.id.rvCart).findViewHolderForAdapterPosition(0)!!.itemView }
            row().findViewById<EditText>(R.id.et_cart_item_promo_code).setText(promo)
            row().findViewById<View>(R.id.btn_cart_item_promo_code_apply).performClick()
            waitUntil { row().findViewById<View>(R.id.constraint_cart_item_promo_code_applied).visibility == View.VISIBLE }
        }
        cart.findViewById<View>(R.id.btnCartFooterAction).performClick()
        waitUntil { home.supportFragmentManager.fragments.any { it is ChoosePaymentMethodFragment && it.view != null } }
        val choose = home.supportFragmentManager.fragments.first { it is ChoosePaymentMethodFragment }.requireView()
        choose.findViewById<RadioButton>(R.id.fawry).isChecked = true // the screen hides this choice
        choose.findViewById<View>(R.id.btnCartFooterAction).performClick()
        var hostRequest: Intent? = null
        waitUntil { hostRequest = shadowOf(home).nextStartedActivityForResult?.intent; hostRequest != null }
        val host = Robolectric.buildActivity(FawryPaymentActivity::class.java, hostRequest).setup().get()
        val pluginRequest = shadowOf(host).nextStartedActivityForResult.intent
        val plugin = Robolectric.buildActivity(PluginPaymentActivity::class.java, pluginRequest).setup().get()
        if (PaymentHost.merchant.shippingStatus == "Mandatory") {
            waitUntil { plugin.findViewById<View>(P.id.receiver_edit_text)?.isShown == true }
            plugin.edit(P.id.receiver_edit_text).apply { setText("Sara Alii"); text.replace(8, 9, SpannableString("")) } // a keyboard's backspace
            plugin.pick(P.id.governorate_edit_text, "Cairo")
            plugin.pick(P.id.city_edit_text, "Nasr City")
            plugin.pick(P.id.area_edit_text, "First District")
            plugin.edit(P.id.address_edit_text).setText("12 Abbas El Akkad St")
            plugin.pick(P.id.courier_edit_text, "Express Courier")
            plugin.pick(P.id.delivery_type_edit_text, "Standard")
            plugin.view(P.id.continue_button).performClick()
        }
        waitUntil { plugin.findViewById<View>(P.id.payment_method_edit_text)?.isShown == true }
        plugin.pick(P.id.payment_method_edit_text, method)
        return Checkout(home, hostRequest!!, host, pluginRequest, plugin)
    }

    /** Opens a chooser field's list and picks the row of that title. */
    private fun Activity.pick(field: Int, title: String) {
        view(field).performClick()
        var row: View? = null
        waitUntil {
            row = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<RecyclerView>(P.id.chooser_recycler_view)
                ?.children?.firstOrNull { it.findViewById<TextView>(P.id.list_item_title).text == title }
            row != null
        }
        row!!.performClick()
    }

    /** The payment step's card entry when a card is given, then on to the confirmation step. */
    private fun Checkout.toConfirmation(card: String? = null) {
        if (card != null) {
            plugin.edit(P.id.card_number_edit_text).setText(card)
            plugin.edit(P.id.card_expiry_date_edit_text).setText("12/30")
            plugin.edit(P.id.card_cvv_edit_text).setText("123")
        }
        plugin.view(P.id.continue_button).performClick()
        waitUntil { plugin.findViewById<View>(P.id.confirm_button)?.isShown == true }
    }

    /** The receipt shows the host's reference and the total. */
    private fun Checkout.receipt(total: String) {
        waitUntil { plugin.findViewById<View>(P.id.receipt_user_message_text_view)?.isShown == true }
        assertEquals(PaymentHost.payments.values.single().referenceNumber, plugin.findViewById<TextView>(P.id.order_number_value_text_view).text.toString())
        assertEquals(total, plugin.findViewById<TextView>(P.id.cost_value_text_view).text.toString())
    }

    /** Closes the receipt; the plugin's result goes to the app's payment screen, whose result goes to the checkout screen: the screen it shows. */
    private fun Checkout.returnToTheApp(): Fragment {
        plugin.view(P.id.button_secondary_action).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(P.id.custom_dialog_okBtn_id).performClick()
        assertTrue(plugin.isFinishing)
        shadowOf(host).receiveResult(pluginRequest, shadowOf(plugin).resultCode, shadowOf(plugin).resultIntent)
        waitUntil { host.isFinishing }
        shadowOf(home).receiveResult(hostRequest, shadowOf(host).resultCode, shadowOf(host).resultIntent)
        waitUntil { home.supportFragmentManager.fragments.any { it is CoursesPurchasedFragment || it is OrderAddedFragment } }
        return home.supportFragmentManager.fragments.last { it is CoursesPurchasedFragment || it is OrderAddedFragment }
    }
}
