/*
 * Shows the final receipt step of the payment stepper and returns the payment outcome to the
 * calling activity. Once the view exists, initViews binds the amount and order-number views and
 * only then calls updateAmounts, because the update methods write into those fields. All amounts
 * and payment results are read from the CartManager singleton. updateAmounts first calls
 * updateBillingAccount, which sets couponGift before the discount is read. The finish action packs
 * the bill-upload or card-payment response into intent extras and closes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.models.AnonymousPayResponse;
import com.selvetor.android.fawryplugin.models.BillUploadResponse;
import com.selvetor.android.fawryplugin.models.Cost;
import com.selvetor.android.fawryplugin.models.CouponGiftModel;
import com.selvetor.android.fawryplugin.models.PaymentMethod;
import com.selvetor.android.fawryplugin.utils.MyFawryUtils;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextView;

/**
 * A terminal step: back and next are disabled, so the only way out is the close button, which runs
 * the finish action.
 */
public class ReceiptFragment extends StepperFragment {


    public View shippingCostRow, fixedFeesRow, payAtDeliveryFeesRow, orderAmountDiscountRow;
    public FawryPluginCustomTextView orderAmountValueTextView, shippingCostValueTextView, fixedFeesValueTextView, payAtDeliveryValueTextView;
    public FawryPluginCustomTextView costValueTextView, orderAmountDiscountValueTextView, receiptUserMessageTextView;
    public CardView orderNumberCardView;
    public FawryPluginCustomTextView orderNumberValueTextView;
    public View rootView;
    /**
     * Filled by updateBillingAccount from whichever payment response applies; null means no
     * discount.
     */
    public CouponGiftModel couponGift = null;

    @Override public String cancelButtonLabel() {
        return getString(R.string.app_bar_close_button);
    }

    @Override public boolean isBackEnabled() {
        return false;
    }

    @Override
    public boolean isNextEnabled() {
        return false;
    }

    /**
     * Builds the result for the caller. Types other than 1 read the bill-upload response and its
     * expiry date. For type 1 (card) the expiry date stays -1. The activity result is always
     * RESULT_OK, so the caller tells success apart by the "request_result" extra.
     */
    @Override public Runnable createFinishAction() {

        return new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                String transactionID = null;
                int requestStatusCode;
                String messageCode;
                long expiryDate = -1;

                // handle API responses; payment type 1 is credit card
                if (CartManager.getInstance().getPaymentMethod().getType() != 1) {
                    BillUploadResponse billUploadResponse = CartManager.getInstance().getBillUploadResponse();
                    transactionID = billUploadResponse.getBillInfo().getBillInfo().getBillingAccount();
                    requestStatusCode = billUploadResponse.getStatusCode();
                    messageCode = billUploadResponse.getMessageCode();
                    expiryDate = billUploadResponse.getBillInfo().getBillInfo().getExpiryDate();
                } else {
                    AnonymousPayResponse anonymousPayResponse = CartManager.getInstance().getAnonymousPayResponse();
                    transactionID = anonymousPayResponse.getPaymentResponseInfo().getBillingAccount();
                    requestStatusCode = anonymousPayResponse.getStatusCode();
                    messageCode = anonymousPayResponse.getMessageCode();
                }

                // Status 200 sends "request_result" 200 with the billing account as "trx_id" and
                // the expiry date. Any other status sends 199 with the message code as
                // "error_message".
                if (requestStatusCode == 200) {
                    intent.putExtra("request_result", 200);
                    intent.putExtra("trx_id", transactionID);
                    intent.putExtra("expiry_date_key", expiryDate);
                } else {
                    intent.putExtra("request_result", 199);
                    intent.putExtra("error_message", messageCode);

                }

                // Whatever the caller sent as "custom_param" is echoed back unchanged.
                intent.putExtra("custom_param", getActivity().getIntent().getSerializableExtra("custom_param"));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        };
    }

    public final void bindOrderNumberViews() {
        orderNumberCardView = rootView.findViewById(R.id.fawry_order_number_card_view);
        orderNumberValueTextView = rootView.findViewById(R.id.order_number_value_text_view);

    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {


        //set window activity properties
        MyFawryUtils.applyFawryLocale(getActivity());

        // Inflated without attaching; the views are bound later in onViewCreated, once rootView is
        // set.
        return inflater.inflate(R.layout.fragment_receipt, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored first, because every bind and update method looks views up through rootView.
        rootView = view;

        initViews(view);
    }

    /**
     * The order matters: both bind methods must run before updateAmounts, which writes into the
     * views they fill.
     */
    @Override public void initViews(View view) {
        super.initViews(view);

        bindAmountViews();
        bindOrderNumberViews();
        updateAmounts();
        setupActionButtons();




    }

    public final void bindAmountViews() {

        View orderAmountRow = rootView.findViewById(R.id.order_amount_row);
        orderAmountValueTextView = rootView.findViewById(R.id.order_amount_value_text_view);

        orderAmountDiscountRow = rootView.findViewById(R.id.order_amount_discount_row);
        orderAmountDiscountValueTextView = rootView.findViewById(R.id.order_amount_discount_value_text_view);


        shippingCostRow = rootView.findViewById(R.id.shipping_cost_row);
        shippingCostValueTextView = rootView.findViewById(R.id.shipping_cost_value_text_view);

        fixedFeesRow = rootView.findViewById(R.id.fixed_fees_row);
        fixedFeesValueTextView = rootView.findViewById(R.id.fixed_fees_value_text_view);

        payAtDeliveryFeesRow = rootView.findViewById(R.id.pay_at_delivery_fees_row);
        payAtDeliveryValueTextView = rootView.findViewById(R.id.pay_at_delivery_value_text_view);

        costValueTextView = rootView.findViewById(R.id.cost_value_text_view);
    }

    /**
     * Sums the charges and subtracts the coupon. For example, pay-at-delivery 10 + shipping 20 +
     * order 100 + fixed fees 5 − coupon 15 gives a total of 120. Missing Cost objects and a
     * missing coupon count as 0.
     */
    public final void updateAmounts() {
        updateUserMessage();

        // Must run before couponAmount is read below, since it is what sets couponGift.
        updateBillingAccount();

        double payAtDeliveryCost = 0;
        if (CartManager.getInstance().getCodFeesCost() != null) {
            payAtDeliveryCost = CartManager.getInstance().getCodFeesCost().getValue();
        }

        Cost shippingCost = CartManager.getInstance().getShippingFeesCost();
        Cost orderAmount = CartManager.getInstance().getOrderAmountCost();
        Cost fixedFees = CartManager.getInstance().getFixedFeesCost();
        double couponAmount = couponGift != null ? couponGift.getDiscountAmount() : 0;
        double shippingCostValue = shippingCost != null ? CartManager.getInstance().getShippingFeesCost().getValue() : 0;
        double orderAmountValue = orderAmount != null ? CartManager.getInstance().getOrderAmountCost().getValue() : 0;

        double fixedFeesAmountValue = fixedFees != null ? fixedFees.getValue() : 0;

        double receiptCost = payAtDeliveryCost + shippingCostValue + orderAmountValue + fixedFeesAmountValue - couponAmount;

        // The order amount is always shown, even when it is 0. Each optional row below is shown
        // only when its value is non-zero and is hidden (GONE) otherwise.
        orderAmountValueTextView.setText(NumberFormatUtils.format(orderAmountValue, 2, 4) + " EGP");

        if (shippingCostValue != 0) {
            shippingCostValueTextView.setText(NumberFormatUtils.format(shippingCostValue, 2, 4) + " EGP");
        } else {
            shippingCostRow.setVisibility(View.GONE);
        }

        if (fixedFeesAmountValue != 0) {
            fixedFeesValueTextView.setText(NumberFormatUtils.format(fixedFeesAmountValue, 2, 4) + " EGP");
        } else {
            fixedFeesRow.setVisibility(View.GONE);
        }

        if (payAtDeliveryCost != 0) {
            payAtDeliveryValueTextView.setText(NumberFormatUtils.format(payAtDeliveryCost, 2, 4) + " EGP");
        } else {
            payAtDeliveryFeesRow.setVisibility(View.GONE);
        }

        if (couponAmount != 0) {
            orderAmountDiscountValueTextView.setText(NumberFormatUtils.format(couponAmount, 2, 4) + " EGP");
        } else {
            orderAmountDiscountRow.setVisibility(View.GONE);
        }

        // The total can go below zero if the coupon is larger than the charges; nothing here
        // clamps it.
        costValueTextView.setText(NumberFormatUtils.format(receiptCost, 2, 4) + " EGP");

    }



    /**
     * Looks up its own text view rather than relying on bindAmountViews. A payment type other than
     * 0, 1 or 2 leaves the message text unchanged.
     */
    public final void updateUserMessage() {
        receiptUserMessageTextView = rootView.findViewById(R.id.receipt_user_message_text_view);

        PaymentMethod paymentMethod = CartManager.getInstance().getPaymentMethod();

        // payment types: 2 pay at delivery, 0 pay with Fawry, 1 credit card
        if (paymentMethod.getType() == 2) {
            receiptUserMessageTextView.setText(getString(R.string.pay_at_delivery_receipt_message));
        } else if (paymentMethod.getType() == 0) {
            // The bill's expiry date is formatted and placed into the localized template. The
            // result is parsed as HTML, so the template's link markup is rendered.
            String date = DateUtils.formatDate(CartManager.getInstance().getBillUploadResponse().getBillInfo().getBillInfo().getExpiryDate());
            String message = String.format(getResources().getString(R.string.pay_with_fawry_receipt_message), date);
            receiptUserMessageTextView.setText(Html.fromHtml(message));
            receiptUserMessageTextView.setMovementMethod(LinkMovementMethod.getInstance()); // make the link clickable
        } else if (paymentMethod.getType() == 1) {
            receiptUserMessageTextView.setText(getString(R.string.pay_using_cc_receipt_message));
        }
    }

    /**
     * Picks the response by payment type, as the finish action does, and takes both the coupon and
     * the billing account from it. A null billing account hides the whole order-number card.
     */
    public final void updateBillingAccount() {
        String billingAccount;
        // payment type 1 is credit card
        if (CartManager.getInstance().getPaymentMethod().getType() != 1) {
            BillUploadResponse billUploadResponse = CartManager.getInstance().getBillUploadResponse();
            couponGift = billUploadResponse != null ? billUploadResponse.getCouponGiftModel() : null;
            billingAccount = billUploadResponse.getBillInfo().getBillInfo().getBillingAccount();
        } else {
            AnonymousPayResponse anonymousPayResponse = CartManager.getInstance().getAnonymousPayResponse();
            couponGift = anonymousPayResponse != null ? anonymousPayResponse.getCouponGiftModel() : null;
            billingAccount = anonymousPayResponse.getPaymentResponseInfo().getBillingAccount();
        }

        if (billingAccount != null) {
            orderNumberValueTextView.setText(billingAccount);
        } else {
            orderNumberCardView.setVisibility(View.GONE);
        }

    }

}
