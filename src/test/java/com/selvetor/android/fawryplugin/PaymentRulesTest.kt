package com.selvetor.android.fawryplugin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TableLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.TestDevice
import com.garratia.edugram.dataLayer.models.CheckoutRequest
import com.garratia.edugram.dataLayer.models.Payment as OrderPayment
import com.garratia.edugram.dataLayer.models.PaymentOption
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.stubs.payment.Method
import com.garratia.edugram.stubs.payment.Payment
import com.garratia.edugram.stubs.payment.PaymentHost
import com.garratia.edugram.viewmodels.CartViewModel
import com.garratia.edugram.views.cart.CartTest
import com.garratia.edugram.views.cart.FawryPaymentActivity
import com.garratia.edugram.waitUntil
import com.google.gson.Gson
import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk
import com.selvetor.android.fawryplugin.Plugininterfacing.PayableItem
import com.selvetor.android.fawryplugin.interfaces.FawrySdkCallback
import com.selvetor.android.fawryplugin.managers.FawryPluginAppClass
import com.selvetor.android.fawryplugin.models.BillItem
import com.selvetor.android.fawryplugin.models.BillUploadRequest
import com.selvetor.android.fawryplugin.models.CustomerData
import com.selvetor.android.fawryplugin.models.MerchantResponse
import com.selvetor.android.fawryplugin.models.PaymentMethod
import com.selvetor.android.fawryplugin.utils.UiUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.CardManager
import unnamed.CartManager
import unnamed.ChooserDialog
import unnamed.CustomerDataManager
import java.security.MessageDigest
import java.util.UUID
import com.selvetor.android.fawryplugin.views.activities.FawryPaymentActivity as PluginPaymentActivity

/** The rules the payment rests on: the coupon, the totals with and without shipping and fees, the signatures. */
@RunWith(RobolectricTestRunner::class)
class PaymentRulesTest {
    private lateinit var host: String
    private lateinit var plugin: Activity
    private var pluginRun: ActivityController<PluginPaymentActivity>? = null

    private class Item(val sku: String, val price: String, val quantity: String) : PayableItem {
        override fun getFawryItemSKU() = sku
        override fun getFawryItemDescription() = "Course $sku"
        override fun getFawryItemQuantity() = quantity
        override fun getFawryItemPrice() = price
        override fun getFawryItemOriginalPrice(): String? = null
        override fun getFawryItemReservationCodes(): Array<String>? = null
        override fun getFawryItemLength(): String? = null
        override fun getFawryItemHeight(): String? = null
        override fun getFawryItemWidth(): String? = null
        override fun getFawryItemWeight(): String? = null
        override fun getFawryItemVariantCode(): String? = null
        override fun getFawryItemEarningRuleID(): String? = null
    }

    @Before
    fun setUp() {
        host = PaymentHost.start()
        UiUtils.alert = null
        PluginPaymentActivity.releaseResources() // what an earlier, unfinished checkout left in the plugin's managers
    }

    @After
    fun tearDown() {
        pluginRun?.destroy() // the plugin's own clean-up of its cart, shipping and merchant data
        FawryPluginAppClass.skipCustomerInput = false
    }

    /** A merchant app's checkout of 2 x 300 + 1 x 200 = 800 EGP for a saved customer, up to the first step after the customer's. */
    private fun checkout(firstField: Int) {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        FawryPluginAppClass.skipCustomerInput = true
        FawryPluginAppClass.username = "01012345678"
        FawryPluginAppClass.email = "sara@example.com"
        val callback = object : FawrySdkCallback {
            override fun paymentOperationSuccess(requestUuid: String?, paymentDetails: Any?) {}
            override fun paymentOperationFailure(reason: String?, `object`: Any?) {}
        }
        FawrySdk.initialize(caller, host, callback, "EDU-1", "REF-1", arrayListOf<PayableItem>(Item("B", "200", "1"), Item("A", "300", "2")),
            FawrySdk.Language.EN, 305, null, UUID(1, 2), FawrySdk.PaymentMethod.ALL, "YOUR_FAWRY_SECURE_KEY", 24, null)
        FawrySdk.startPaymentActivity(caller)
        pluginRun = Robolectric.buildActivity(PluginPaymentActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup()
        plugin = pluginRun!!.get()
        waitUntil { plugin.findViewById<View>(firstField)?.isShown == true }
    }

    /** Opens the chooser behind a field and picks the row with this title. */
    private fun choose(field: Int, title: String) {
        val before = ChooserDialog.instance
        plugin.findViewById<View>(field).performClick()
        var row: View? = null
        waitUntil {
            val list = ChooserDialog.instance?.takeIf { it !== before && it.isShowing }?.findViewById<RecyclerView>(R.id.chooser_recycler_view)
            row = list?.let { (0 until it.childCount).map(it::getChildAt) }
                ?.firstOrNull { it.findViewById<TextView>(R.id.list_item_title).text == title }
            row != null
        }
        row!!.performClick()
    }

    private fun type(field: Int, text: String) = plugin.findViewById<EditText>(field).setText(text)

    /** The total the cost table shows (its last cell; the table holds two cells a row). */
    private fun shownTotal(): String {
        val table = plugin.findViewById<TableLayout>(R.id.cost_table_view)
        val row = table.getChildAt(table.childCount - 1) as ViewGroup
        return row.getChildAt(row.childCount - 1).findViewById<TextView>(R.id.amount_value_text_view).text.toString()
    }

    @Test
    fun couponLowersTheOrderByItsDiscountAndAnUnknownCodeChangesNothing() {
        checkout(R.id.coupon_edit_text)
        type(R.id.coupon_edit_text, "NOPE")
        plugin.findViewById<View>(R.id.coupon_submit_btn).performClick()
        waitUntil { UiUtils.alert?.isShowing == true }
        assertEquals("Invalid coupon code", UiUtils.alert!!.findViewById<TextView>(R.id.custom_dialog_message_id).text.toString())
        UiUtils.alert!!.findViewById<View>(R.id.custom_dialog_okBtn_id).performClick()
        assertEquals("800.00 EGP", shownTotal())
        assertTrue(plugin.findViewById<View>(R.id.coupon_submit_btn).isEnabled)

        type(R.id.coupon_edit_text, "WELCOME10")
        plugin.findViewById<View>(R.id.coupon_submit_btn).performClick()
        waitUntil { UiUtils.alert?.isShowing == true }
        assertEquals("10% off your order: 80.00 EGP", UiUtils.alert!!.findViewById<TextView>(R.id.custom_dialog_message_id).text.toString())
        UiUtils.alert!!.findViewById<View>(R.id.custom_dialog_okBtn_id).performClick()
        assertEquals("720.00 EGP", shownTotal())
    }

    @Test
    fun totalWithoutShippingIsTheOrderPlusTheChosenMethodsCappedFee() {
        PaymentHost.merchant.methods[1] = Method(1, "CARD", "Credit card", percentageFees = 2.5, minPercentageFees = 3.0, maxPercentageFees = 15.0)
        checkout(R.id.payment_method_edit_text)
        assertEquals("800.00 EGP", shownTotal())
        choose(R.id.payment_method_edit_text, "Credit card") // 2.5% of 800 = 20, capped at 15
        assertEquals("815.00 EGP", shownTotal())
        choose(R.id.payment_method_edit_text, "Pay at Fawry") // fixed 5
        assertEquals("805.00 EGP", shownTotal())
    }

    @Test
    fun totalWithShippingCountsTheOrderOnceAndTheCodFeeOnlyWhileCodIsChosen() {
        PaymentHost.merchant.shippingStatus = "Mandatory"
        checkout(R.id.receiver_edit_text)
        type(R.id.receiver_edit_text, "Sara Adel")
        type(R.id.address_edit_text, "12 Abbas El Akkad")
        choose(R.id.governorate_edit_text, "Cairo")
        choose(R.id.city_edit_text, "Nasr City")
        choose(R.id.area_edit_text, "First District")
        choose(R.id.courier_edit_text, "Express Courier")
        choose(R.id.delivery_type_edit_text, "Standard") // shipping 30, cash on delivery 8
        plugin.findViewById<View>(R.id.continue_button).performClick()
        waitUntil { plugin.findViewById<View>(R.id.payment_method_edit_text)?.isShown == true }
        assertEquals("830.00 EGP", shownTotal())

        choose(R.id.payment_method_edit_text, "Cash on delivery")
        assertEquals("838.00 EGP", shownTotal())
        choose(R.id.payment_method_edit_text, "Pay at Fawry")
        assertEquals("835.00 EGP", shownTotal())
        choose(R.id.payment_method_edit_text, "Cash on delivery")
        assertEquals("838.00 EGP", shownTotal())
    }

    @Test
    fun billSignatureCoversTheDocumentedFieldsWithTheSecureKey() {
        FawrySdk.merchantID = "EDU-1"
        FawrySdk.merchantRefNum = "REF-1"
        FawrySdk.language = FawrySdk.Language.EN
        FawrySdk.orderExpiryInHours = 24
        FawrySdk.paymentMethod = FawrySdk.PaymentMethod.ALL
        FawrySdk.secureKey = "YOUR_FAWRY_SECURE_KEY"
        FawrySdk.signature = null
        CardManager.getInstance().merchantResponse = Gson().fromJson("""{"merchantDataModel":{"configParamsValueMap":{
            "PLUGIN_REQUEST_SIGNATURE_ENABLED":["true"],"PLUGIN_HASH_INCLUDE_EXPIRY":["true"],"PLUGIN_HASH_INCLUDE_MAIL_MOBILE":["true"]}}}""",
            MerchantResponse::class.java)
        CustomerDataManager.getInstance().customerData = CustomerData("sara@example.com", "01012345678")
        CartManager.clearInstance()
        val cart = CartManager.getInstance()
        cart.setBillItems(mutableListOf(BillItem("B2", "Course B2", "1", "200"), BillItem("A1", "Course A1", "2", "300.5")))
        cart.paymentMethod = Gson().fromJson("""{"type":0,"enable":true,"code":"PAYATFAWRY","name":"Pay at Fawry"}""", PaymentMethod::class.java)
        try {
            val bill = (cart.buildBillRequest("BillUploadRq") as BillUploadRequest).bill
            // merchant + reference + items by upper-case SKU (SKU, quantity, price with 2 decimals) + expiry + mobile + e-mail + method + key
            val text = "EDU-1" + "REF-1" + "A12300.50" + "B21200.00" + "24" + "01012345678" + "sara@example.com" + "PAYATFAWRY" + "YOUR_FAWRY_SECURE_KEY"
            val expected = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
            assertEquals(expected, bill.signature)
        } finally {
            CartManager.clearInstance()
            CardManager.reset()
            FawrySdk.resetFawrySDK()
        }
    }

    @Test
    fun paymentStatusSignedWithAnotherKeyIsNotReportedAsPaid() {
        EdugramBackend.start()
        try {
            TestDevice.arrange()
            CartTest.signIn()
            CartViewModel().addCart(3).blockingGet()
            val order = CartViewModel().checkout(CheckoutRequest(OrderPayment(PaymentOption.Fawry))).blockingGet()!!
            val app = Robolectric.buildActivity(FawryPaymentActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), FawryPaymentActivity::class.java).putExtra(FawryPaymentActivity.CREDENTIALS, Gson().toJson(order))).setup().get()
            val started = shadowOf(app).nextStartedActivityForResult
            PaymentHost.payments[order.merchantRefNum!!] = Payment(order.merchantCode!!, order.merchantRefNum!!, "100000001",
                "PAYATFAWRY", 800.0, System.currentTimeMillis() + 3_600_000L).apply { status = "PAID" }
            PaymentHost.merchant.secureKey = "ANOTHER_KEY"
            shadowOf(app).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("request_result", 200))
            waitUntil { app.isFinishing }

            assertEquals(Activity.RESULT_CANCELED, shadowOf(app).resultCode)
            assertEquals("Invalid signature", ShadowToast.getTextOfLatestToast())
        } finally {
            EdugramBackend.stop()
        }
    }
}
