/*
 * Runs a checkout payment through an external payment SDK and then confirms the outcome with the
 * backend before returning a result to the caller. onCreate parses a CheckoutResponse from a JSON
 * intent extra, then calls initializeFlow. While isProcessIncomplete is true, initializeFlow
 * launches the SDK. Otherwise it calls getPaymentStatus. The SDK reports back through
 * onActivityResult under PAYMENT_REQUEST_ID. On RESULT_OK the flag flips and getPaymentStatus
 * sends a signed status query, persists the updated transaction through CartViewModel and
 * finishes. The single retry button re-enters initializeFlow, and its subscriptions live in bag
 * until onDestroy.
 */
package com.garratia.edugram.views.cart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk
import com.selvetor.android.fawryplugin.Plugininterfacing.PayableItem
import com.selvetor.android.fawryplugin.interfaces.FawrySdkCallback
import com.selvetor.android.fawryplugin.managers.FawryPluginAppClass
import com.selvetor.android.fawryplugin.models.FawryError
import com.google.gson.Gson
import com.garratia.edugram.R
import com.garratia.edugram.dataLayer.models.CheckoutResponse
import com.garratia.edugram.dataLayer.models.FawryCredentials
import com.garratia.edugram.dataLayer.models.PaymentRedirection
import com.garratia.edugram.util.ErrorsUtil
import com.garratia.edugram.util.addToBag
import com.garratia.edugram.util.defaultSubObserve
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.viewmodels.CartViewModel
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils

/**
 * Finishes with RESULT_OK plus a PaymentRedirection under RESPONSE, or with RESULT_CANCELED when
 * the backend reports a non-200 status.
 */
class FawryPaymentActivity : AppCompatActivity() {
    companion object {
        /**
         * Intent extra key whose value is the CheckoutResponse serialized as JSON.
         */
        const val CREDENTIALS = "CREDS"
        const val RESPONSE = "RESPONSE"
    }

    /**
     * Stays null if the CREDENTIALS extra is absent, because Gson returns null for a null string.
     */
    private var transaction: CheckoutResponse? = null
    private val cartVM: CartViewModel by viewModels()
    /**
     * Decides which branch initializeFlow takes, so the retry button relaunches the SDK until a
     * RESULT_OK arrives.
     */
    private var isProcessIncomplete = true
    /**
     * Kotlin lazy caches its first value, even null, so this must not be read before onCreate
     * assigns transaction.
     */
    private val merchantRefNum by lazy {
        transaction?.merchantRefNum
    }
    private val secretKey by lazy {
        "YOUR_FAWRY_SECURE_KEY"
    }

    /**
     * Passed to FawrySdk.initialize and matched again in onActivityResult.
     */
    private val PAYMENT_REQUEST_ID = 305

    private val bag = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fawry_payment)
        // The listener is set before transaction is parsed, but it can only fire after onCreate
        // returns.
        findViewById<AppCompatButton>(R.id.btnTransactionStatus).setOnClickListener {
            initializeFlow()
        }
        if (transaction == null) {
            val gson = Gson()
            transaction =
                gson.fromJson(intent?.getStringExtra(CREDENTIALS), CheckoutResponse::class.java)
        }
        // On first launch isProcessIncomplete is true, so this always starts the SDK.
        initializeFlow()
    }

    //region FAWRY PAYMENT PLUGIN
    private fun initializeFlow() {
        if (!isProcessIncomplete) getPaymentStatus() else initializeAndStartFawry()
    }

    /**
     * Skipping customer input needs both name and email to be non-blank, while mobile and email
     * are handed to the plugin either way.
     */
    private fun initializeAndStartFawry() {
        transaction?.apply {
            if (!customerName.isNullOrBlank() && !customerEmail.isNullOrBlank())
                FawryPluginAppClass.skipCustomerInput = true
            FawryPluginAppClass.username = customerMobile
            FawryPluginAppClass.email = customerEmail
        }
        // Any stored language other than "en", including null, selects Arabic.
        val language =
            if (SharedPreferencesManager.language == "en") FawrySdk.Language.EN else FawrySdk.Language.AR
        // Numeric fields are converted with toString, and nulls stay null; the whole list is null
        // when transaction or its chargeItems is null.
        val chargeItems =
            transaction?.chargeItems?.map { set ->
                object : PayableItem {
                    override fun getFawryItemDescription(): String? = set.description
                    override fun getFawryItemEarningRuleID(): String? = null
                    override fun getFawryItemHeight(): String? = null
                    override fun getFawryItemLength(): String? = null
                    override fun getFawryItemOriginalPrice(): String? = null
                    override fun getFawryItemPrice(): String? = set.price?.toString()
                    override fun getFawryItemQuantity(): String? = set.quantity?.toString()
                    override fun getFawryItemReservationCodes(): Array<String>? = null
                    override fun getFawryItemSKU(): String? = set.id?.toString()
                    override fun getFawryItemVariantCode(): String? = null
                    override fun getFawryItemWeight(): String? = null
                    override fun getFawryItemWidth(): String? = null
                }
            }?.toList()
        // This callback only logs, and the real outcome is handled in onActivityResult.
        val resultCallback =
            object : FawrySdkCallback {
                override fun paymentOperationSuccess(trxID: String, customParams: Any) {
                    Log.e("FAWRY_SUCCESS", "success with id: $trxID")
                }

                override fun paymentOperationFailure(errorMessage: String, customParams: Any) {
                    Log.e("FAWRY_ERROR", errorMessage)
                }
            }
        // hours left until the payment expires (expiry is in epoch milliseconds)
        val expiryDate =
            (((((transaction?.paymentExpiry?.toLong() ?: 0L) - System.currentTimeMillis()) / 60) / 60) / 1000).toInt()
        // expiryDate uses integer division, so 5,400,000 ms remaining gives 5,400,000/60/60/1000 =
        // 1 hour.
        FawrySdk.initialize(
            this,
            System.getProperty("fawry.server.url", "https://www.atfawry.com/"),
            resultCallback,
            transaction?.merchantCode,
            merchantRefNum,
            chargeItems,
            language,
            PAYMENT_REQUEST_ID,
            null,
            UUID(1, 2),
            FawrySdk.PaymentMethod.ALL,
            secretKey,
            expiryDate,
            null
        )
        // Must follow initialize, and its result arrives in onActivityResult with
        // PAYMENT_REQUEST_ID.
        FawrySdk.startPaymentActivity(this)
    }

    /**
     * The signature hashes merchant code, then reference number, then secure key, concatenated in
     * that order. A null merchant code or reference is appended as the text "null".
     */
    private fun getPaymentStatus() {
        // SHA-256 signature of merchant code, reference number and secure key
        val sha256HEX =
            String(
                Hex.encodeHex(
                    DigestUtils.sha256(
                        StringBuilder().append(transaction?.merchantCode).append(merchantRefNum)
                            .append(secretKey).toString()
                    )
                )
            )
        // Hiding the button while the request runs prevents a second concurrent status query.
        onConfirmationInProgress()
        val single = cartVM.getFawryPaymentStatus(
            FawryCredentials(
                transaction?.merchantCode,
                merchantRefNum,
                sha256HEX
            )
        ).flatMap {
            // statusCode is compared as a string, so any value other than exactly "200" takes the
            // failure branch.
            if (it.statusCode == "200") {
                Log.e("FAWRY_STATUS", it.paymentStatus ?: "")
                Log.e("FAWRY_METHOD", it.paymentMethod ?: "")
                Log.e("FAWRY_SIGNATURE", it.signature ?: "")
                Log.e("FAWRY_DATE", it.paymentDate.toString())
                Log.e("FAWRY_AMOUNT", it.paymentAmount.toString())
                // copyData merges the fetched status into transaction, so updatePaymentStatus
                // persists the merged object and its emission becomes the success value.
                transaction?.copyData(it)
                cartVM.updatePaymentStatus(transaction!!)
            } else {
                // On failure the transaction is stored as "400" first, then the emission is
                // replaced with the backend's statusDescription. That String is how the subscriber
                // recognises failure.
                transaction!!.statusCode = "400"
                cartVM.updatePaymentStatus(transaction!!).flatMap { _ ->
                    Single.just(it.statusDescription)
                }
            }
        }
        // The result type chooses the branch: a String means a reported failure, and anything else
        // means success.
        single.defaultSubObserve().subscribe({ response ->
            if (response is String) {
                onCancelOrFailure()
                Toast.makeText(this, response, Toast.LENGTH_LONG).show()
                // Even this failure path falls through to finish, so the caller receives
                // RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED)
            } else
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(
                        RESPONSE,
                        if (transaction?.paymentMethod == "CARD") PaymentRedirection.MyLearning else PaymentRedirection.OrdersList
                    )
                )
            // Runs after both branches, so any successful emission closes the activity.
            finish()
        },
            {
                // A network or parsing error keeps the activity open with the retry button, which
                // then re-queries status because the flag is already false.
                onCancelOrFailure()
                val errorMsg = ErrorsUtil.parseError(it)
                Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show()
            })
            .addToBag(bag)
    }
    //endregion

    //region HELPERS
    private fun onCancelOrFailure() {
        // Restores the retry state after a failure or a cancelled SDK run.
        findViewById<View>(R.id.loading).visibility = View.GONE
        findViewById<AppCompatButton>(R.id.btnTransactionStatus).visibility = View.VISIBLE
    }

    private fun onConfirmationInProgress() {
        findViewById<View>(R.id.loading).visibility = View.VISIBLE
        findViewById<AppCompatButton>(R.id.btnTransactionStatus).visibility = View.GONE
    }
    //endregion

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the pending status subscription so its callbacks cannot touch a destroyed
        // activity.
        bag.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are ignored here.
        if (requestCode == PAYMENT_REQUEST_ID) {
            if (resultCode == Activity.RESULT_OK) {
                // A request_result of 200 and any other value are both only logged. Either way the
                // backend status check decides the outcome.
                if (data?.getIntExtra(
                        "request_result",
                        -1
                    ) == 200
                ) {
                    Log.e("FAWRY_KEY", data.getStringExtra("trx_id") ?: "")
                    Log.e(
                        "FAWRY_RESULT_CODE",
                        data.getIntExtra("request_result", 0).toString()
                    )
                    Log.e(
                        "FAWRY_EXPIRY",
                        data.getLongExtra("expiry_date_key", 0L).toString()
                    )
                    Log.e(
                        "FAWRY_ERROR_MESSAGE",
                        data.getStringExtra("error_message") ?: ""
                    )
                } else {
                    val error = data?.getSerializableExtra("error_object") as? FawryError
                    Log.e("FAWRY_ERROR_OBJECT", error?.description ?: "")
                    Log.e("FAWRY_ERROR_MESSAGE", data?.getStringExtra("error_message") ?: "")
                }
                // Flipping the flag first makes later retries re-check status instead of
                // relaunching the SDK.
                isProcessIncomplete = false
                getPaymentStatus()
            } else {
                // On cancel the flag stays true, so pressing retry starts a fresh SDK payment.
                Log.e("CANCELED", "CANCELED")
                onCancelOrFailure()
            }
        }
    }
}
