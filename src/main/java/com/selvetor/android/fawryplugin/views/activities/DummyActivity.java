/*
 * Fetches merchant data without showing a layout, stores it in CardManager, passes the available
 * payment methods to FawrySdk.fawrySdkPaymentMethodsCallback and then finishes. When destroyed it
 * clears the card, shipping and cart managers and resets the SDK.
 */
package com.selvetor.android.fawryplugin.views.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.selvetor.android.fawryplugin.exceptions.AppException;
import com.selvetor.android.fawryplugin.exceptions.FawryException;
import com.selvetor.android.fawryplugin.models.MerchantResponse;
import com.selvetor.android.fawryplugin.utils.UiUtils;
import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

import java.util.Locale;

import unnamed.CardManager;
import unnamed.CartManager;
import unnamed.ShippingManager;

public class DummyActivity extends Activity {


    public static Intent createIntent(Activity activity, String merchantId) {
        Intent i = new Intent(activity, DummyActivity.class);
        // The merchant id is stored under merchant_id; onCreate does not read it back itself but
        // passes the activity to getMerchant.
        i.putExtra("merchant_id", merchantId);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // The locale is set before super.onCreate, as in the other plugin activities.
        conf.setLocale(new Locale(FawrySdk.language.getValue()));
        res.updateConfiguration(conf, dm);
        super.onCreate(savedInstanceState);
        CardManager.getInstance().getMerchant(this, new OnRequestComplete() {
            @Override
            public void onSuccess(Object result) {
                MerchantResponse merchantResponse1 = (MerchantResponse) result;
                CardManager.getInstance().setMerchantResponse(merchantResponse1);
                // The response is stored first, and the methods are then read from the same
                // CardManager instance; finish afterwards leads to the cleanup in onDestroy.
                FawrySdk.fawrySdkPaymentMethodsCallback.getPaymentMethods(CardManager.getInstance().getSdkPaymentMethods());
                finish();
            }

            @Override
            public void onFailure(AppException ex) {
                // A refusal is shown in the plugin's error dialog, which offers no retry; closing
                // it ends the query, as the retry dialog's close does after a network error.
                if (ex instanceof FawryException) {
                    UiUtils.alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                }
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
}
