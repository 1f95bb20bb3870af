/*
 * Runs the checkout flow. onCreate applies the SDK language, turns the caller's PayableItem list
 * into parallel BillItem and CouponBillItem lists for CartManager and CouponManager, then requests
 * merchant data and, once it arrives, shows CustomerDataFragment in the base container. Later
 * steps call back into the activity: startMigsAuthentication opens MigsAuthenticationActivity, and
 * its result is routed to a visible ConfirmationFragment, while redrawCostViews clears the costs
 * shown inside the payment screen. Back presses are filtered by stepper state, and destruction
 * clears the card, shipping and cart managers and resets the SDK.
 */
package com.selvetor.android.fawryplugin.views.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.selvetor.android.fawryplugin.Plugininterfacing.PayableItem;
import com.selvetor.android.fawryplugin.exceptions.AppException;
import com.selvetor.android.fawryplugin.managers.FawryPluginAppClass;
import com.selvetor.android.fawryplugin.models.BillItem;
import com.selvetor.android.fawryplugin.models.CouponBillItem;
import com.selvetor.android.fawryplugin.models.MerchantResponse;
import com.selvetor.android.fawryplugin.models.MigsRequestParam;
import com.selvetor.android.fawryplugin.utils.UiUtils;
import com.selvetor.android.fawryplugin.views.interfaces.OnCostChange;
import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.CardManager;
import unnamed.CartManager;
import unnamed.ConfirmationFragment;
import unnamed.CostFragment;
import unnamed.CouponManager;
import unnamed.CustomerDataFragment;
import unnamed.PaymentFragment;
import unnamed.ShippingFragment;
import unnamed.ShippingManager;
import unnamed.StepperFragment;

public class FawryPaymentActivity extends BaseActivity implements OnCostChange {


    public static Intent createIntent(Activity activity, String merchantId, List<PayableItem> items, String lang) {
        Intent i = new Intent(activity, FawryPaymentActivity.class);
        i.putExtra("merchant_id", merchantId);
        // The list is cast to Serializable, so it must be a serializable List such as ArrayList,
        // or the cast throws ClassCastException. The language extra is written here, but onCreate
        // takes its locale from FawrySdk.language instead.
        i.putExtra("cart_items", (Serializable) items);
        i.putExtra("language", lang);
        i.putExtra("custom_param", (Serializable) FawrySdk.customParams);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Resources r = getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        Configuration config = r.getConfiguration();
        config.setLocale(new Locale(FawrySdk.language.getValue()));
        r.updateConfiguration(config, dm);
        super.onCreate(savedInstanceState);

        // cart_items must be present: a missing extra yields null and the loop below throws
        // NullPointerException.
        List<PayableItem> items = (List<PayableItem>) getIntent().getSerializableExtra("cart_items");
        List<BillItem> billItemsList = new ArrayList<>();
        List<CouponBillItem> couponBillItemList = new ArrayList<>();

        // Every item produces one BillItem and one CouponBillItem from the same eleven values in
        // the same order, so index i of both lists refers to the same PayableItem; an empty list
        // gives two empty lists.
        for (PayableItem payableItem : items) {
            BillItem billItem = new BillItem(payableItem.getFawryItemSKU(),
                    payableItem.getFawryItemDescription(),
                    payableItem.getFawryItemQuantity(),
                    payableItem.getFawryItemPrice(),
                    payableItem.getFawryItemOriginalPrice(),
                    payableItem.getFawryItemWidth(),
                    payableItem.getFawryItemHeight(),
                    payableItem.getFawryItemWeight(),
                    payableItem.getFawryItemVariantCode(),
                    payableItem.getFawryItemReservationCodes(),
                    payableItem.getFawryItemEarningRuleID());
            CouponBillItem couponBillItem = new CouponBillItem(payableItem.getFawryItemSKU(),
                    payableItem.getFawryItemDescription(),
                    payableItem.getFawryItemQuantity(),
                    payableItem.getFawryItemPrice(),
                    payableItem.getFawryItemOriginalPrice(),
                    payableItem.getFawryItemWidth(),
                    payableItem.getFawryItemHeight(),
                    payableItem.getFawryItemWeight(),
                    payableItem.getFawryItemVariantCode(),
                    payableItem.getFawryItemReservationCodes(),
                    payableItem.getFawryItemEarningRuleID());
            billItemsList.add(billItem);
            couponBillItemList.add(couponBillItem);
        }
        CartManager.getInstance().setBillItems(billItemsList);
        CouponManager.getInstance().setBillItems(couponBillItemList);

        // The first screen appears only after the merchant response has been stored. It replaces
        // the container content without a back-stack entry, so pressing back on it leaves the
        // activity.
        CardManager.getInstance().getMerchant(this, new OnRequestComplete() {
            @Override
            public void onSuccess(Object result) {
                MerchantResponse merchantResponse1 = (MerchantResponse) result;
                CardManager.getInstance().setMerchantResponse(merchantResponse1);
                UiUtils.addFragmentToActivity(FawryPaymentActivity.this, new CustomerDataFragment(), false, false);
            }

            @Override
            public void onFailure(AppException ex) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
        resetSdk();
    }

    public static void releaseResources() {

        CardManager.reset();
        ShippingManager.clearInstance();
        CartManager.clearInstance();
    }

    public final void resetSdk() {
        FawrySdk.resetFawrySDK();
    }

    public void startMigsAuthentication() {
        // Codes become map keys, so a repeated code keeps only its last value; vpc_ReturnURL is
        // read from the same map and is null when the response lacks it.
        List<MigsRequestParam> migsRequestParams =
                CartManager.getInstance().getMigsResponse().getMigsResponse().getMigsParams();
        HashMap<String, String> params = new HashMap<>();
        for (MigsRequestParam param : migsRequestParams) {
            params.put(param.getCode(), param.getValue());
        }
        // 5642 is the request code that onActivityResult checks to recognise this launch, so both
        // places must change together.
        startActivityForResult(MigsAuthenticationActivity.createIntent(this,
                CartManager.getInstance().getMigsResponse().getMigsResponse()
                        .getPaymentServerUrl(), params.get("vpc_ReturnURL"), params), 5642);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5642) {
            // The result is forwarded only when the top fragment in the base container is an
            // added, visible ConfirmationFragment; otherwise it is dropped.
            Fragment fragment = UiUtils.getCurrentFragment(this);
            if (fragment != null && fragment instanceof ConfirmationFragment &&
                    fragment.isVisible() && fragment.isAdded()) {
                ((ConfirmationFragment) fragment).onActivityResult(requestCode, resultCode, data);

            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = UiUtils.getCurrentFragment(this);
        if (fragment != null && fragment instanceof StepperFragment &&
                fragment.isAdded() && fragment.isVisible()) {
            if (!((StepperFragment) fragment).isNextEnabled()) {
                return;
            }
        }
        // With skipCustomerInput set, backing out of the payment or shipping screen finishes the
        // whole activity instead of popping the back stack.
        if (FawryPluginAppClass.skipCustomerInput && fragment != null &&
                (fragment instanceof PaymentFragment || fragment instanceof ShippingFragment)) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void redrawCostViews() {
        // payment_fragment_tag and cost_fragment_tag must match the tags used when those fragments
        // were added. The cost fragment is looked up in the payment fragment's child manager, and
        // nothing happens unless both fragments are added and visible.
        PaymentFragment paymentFragment = (PaymentFragment) getFragmentManager().findFragmentByTag("payment_fragment_tag");
        if (paymentFragment != null && paymentFragment.isAdded() && paymentFragment.isVisible()) {
            CostFragment costFragment = (CostFragment) paymentFragment.getChildFragmentManager().findFragmentByTag("cost_fragment_tag");
            if (costFragment != null && costFragment.isAdded() && costFragment.isVisible()) {
                costFragment.clearCosts();
            }
        }
    }


}
