/*
 * Lets the user pick a payment method for the cart, submits a checkout, then routes to a result
 * screen. Tapping the footer button sends a CheckoutRequest through CartViewModel on an IO thread
 * and delivers the result on the main thread to the inherited observer, and onSuccess passes
 * checkout responses on. A response with a merchant reference number opens FawryPaymentActivity
 * through the result launcher registered in onCreate. Without that number, the order-added screen
 * is shown at once. A successful payment result notifies application-wide subjects, then opens the
 * purchased-courses or order-added screen.
 */
package com.garratia.edugram.views.cart

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.google.gson.Gson
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseHeaderFragment
import com.garratia.edugram.dataLayer.models.CheckoutRequest
import com.garratia.edugram.dataLayer.models.CheckoutResponse
import com.garratia.edugram.dataLayer.models.Payment
import com.garratia.edugram.dataLayer.models.PaymentOption
import com.garratia.edugram.dataLayer.models.PaymentRedirection
import com.garratia.edugram.util.MyApplication
import com.garratia.edugram.util.doubleOneDigit
import com.garratia.edugram.util.toast
import com.garratia.edugram.viewmodels.CartViewModel
import com.garratia.edugram.viewmodels.HomeSharedVM

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChoosePaymentMethodFragment : BaseHeaderFragment<Any>() {
    val cart by viewModels<CartViewModel>()
    private val homeShared by activityViewModels<HomeSharedVM>()
    private lateinit var launcher: ActivityResultLauncher<CheckoutResponse>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The contract writes the checkout response as JSON under "CREDS". It reads back a
        // PaymentRedirection only when the activity returns RESULT_OK.
        launcher = registerForActivityResult(object : ActivityResultContract<CheckoutResponse, PaymentRedirection?>() {
            override fun createIntent(context: Context, input: CheckoutResponse?): Intent {
                return Intent(context, FawryPaymentActivity::class.java).apply {
                    putExtra("CREDS", Gson().toJson(input))
                }
            }

            // Any other result code, a missing intent, or an extra of another type yields null,
            // which the callback below ignores.
            override fun parseResult(resultCode: Int, intent: Intent?): PaymentRedirection? {
                return if (resultCode == Activity.RESULT_OK) {
                    intent?.getSerializableExtra("RESPONSE") as? PaymentRedirection
                } else null
            }
        }) {
            if (it != null) {
                (activity?.applicationContext as? MyApplication)?.apply {
                    // Subscribers get the redirection and a full refresh request before
                    // navigation. If the application is not a MyApplication, both are skipped, but
                    // navigation still happens.
                    fawryPaymentSuccessRedirectionEmitter.onNext(it)
                    updatePublishSubject.onNext("all_refresh")
                }
                // A MyLearning redirection leads to the purchased-courses screen. Every other
                // redirection leads to the order-added screen.
                show(if (it is PaymentRedirection.MyLearning) CoursesPurchasedFragment() else OrderAddedFragment())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_choose_payment_method, container, false)
    }

    override fun initViews() {
        super.initViews()
        handleHeader(title = getString(R.string.cart))
        // Cash starts checked and Fawry starts hidden. With these defaults, paymentOption below
        // resolves to Cash.
        requireView().findViewById<RadioButton>(R.id.cash).apply {
            visibility = View.VISIBLE
            isChecked = true
        }
        requireView().findViewById<RadioButton>(R.id.fawry).apply {
            visibility = View.GONE
            isChecked = false
        }
        requireView().findViewById<TextView>(R.id.tvTotalPrice).doubleOneDigit(homeShared.totalCart)
        // A total of exactly 0.0 hides the price label.
        requireView().findViewById<TextView>(R.id.tvTotalPrice).isVisible = homeShared.totalCart != 0.0
        requireView().findViewById<Button>(R.id.btnCartFooterAction).apply {
            visibility = View.VISIBLE
            text = getString(R.string.next)
        }
    }

    override fun setClickListners() {
        super.setClickListners()
        view?.findViewById<Button>(R.id.btnCartFooterAction)?.setOnClickListener {
            // Rejects the tap with a toast when neither option is checked, before any loading
            // indicator or request starts.
            if (!requireView().findViewById<RadioButton>(R.id.fawry).isChecked &&
                !requireView().findViewById<RadioButton>(R.id.cash).isChecked
            ) {
                toast(R.string.error_payment_method)
                return@setOnClickListener
            }
            showGlobalLoading()
            val paymentOption =
                if (requireView().findViewById<RadioButton>(R.id.fawry).isChecked) PaymentOption.Fawry else PaymentOption.Cash
            // A null checkout response makes the non-null assertion throw inside map. Rx then
            // passes it to the observer as an error instead of a value.
            cart.checkout(CheckoutRequest(Payment(paymentOption))).map { it!! }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }

    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        // Only CheckoutResponse values move the flow forward. Values of any other type passed to
        // onSuccess stop here.
        if (t is CheckoutResponse) {
            gotoNext(t)
        }
    }

    private fun gotoNext(it: CheckoutResponse) {
        // A non-null merchant reference number sends the response on to FawryPaymentActivity. A
        // null one shows OrderAddedFragment directly.
        if (it.merchantRefNum != null) {
            launcher.launch(it)
        } else {
            show(OrderAddedFragment(), false, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the launcher that was registered in onCreate.
        launcher.unregister()
    }

    override fun doBack() {
        // Back pops the host activity's back stack directly. It does nothing if the fragment is
        // detached.
        activity?.supportFragmentManager?.popBackStack()
    }
}
