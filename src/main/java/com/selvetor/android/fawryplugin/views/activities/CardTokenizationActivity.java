/*
 * Hosts the card-saving flow: it applies the SDK language to the resources before the layout is
 * built, opens with a SavingCardFragment in the base container, and resets FawrySdk when it is
 * destroyed.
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
import com.selvetor.android.fawryplugin.utils.UiUtils;

import java.io.Serializable;
import java.util.Locale;

import unnamed.SavingCardFragment;
import unnamed.StepperFragment;

public class CardTokenizationActivity extends BaseActivity {


    public static Intent createIntent(Activity activity) {
        return new Intent(activity, CardTokenizationActivity.class).putExtra("custom_param", (Serializable) FawrySdk.customParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate so that the base layout and the first
        // fragment inflate in the chosen language.
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(new Locale(FawrySdk.language.getValue()));
        res.updateConfiguration(conf, dm);
        super.onCreate(savedInstanceState);
        UiUtils.addFragmentToActivity(this, new SavingCardFragment(), true, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FawrySdk.resetFawrySDK();
    }


    @Override
    public void onBackPressed() {
        Fragment fragment = UiUtils.getCurrentFragment(this);
        // While the visible top fragment is a StepperFragment whose next step is disabled, back
        // presses are ignored; otherwise normal back-stack handling applies.
        if (fragment != null && fragment instanceof StepperFragment &&
                fragment.isAdded() && fragment.isVisible()) {
            if (!((StepperFragment) fragment).isNextEnabled()) {
                return;
            }
        }
        super.onBackPressed();
    }

}
