/*
 * Gson model of one payment method the merchant offers (GetMerchantInfoRq's paymentMethods); it is
 * also sent back inside the bill. type is 0 for paying at a Fawry outlet, 1 for card, 2 for cash
 * on delivery and -1 for a method the plugin doesn't offer. The fee is fixedFees plus
 * percentageFees of the order amount, kept within minPercentageFees and maxPercentageFees, where
 * -1 means no bound.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;
import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.selvetor.android.fawryplugin.views.interfaces.ChooserListDialogItemInterface;

public class PaymentMethod implements ChooserListDialogItemInterface {

    @SerializedName("type")
    private int type = -1;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("fixedFees")
    private double fixedFees;
    @SerializedName("percentageFees")
    private double percentageFees;
    @SerializedName("minPercentageFees")
    private double minPercentageFees = -1;
    @SerializedName("maxPercentageFees")
    private double maxPercentageFees = -1;

    public int getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * String resource shown under the chooser for this method, or -1 for none; no method carries
     * a hint text.
     */
    public int getHintResId() {
        return -1;
    }

    public double getFixedFees() {
        return fixedFees;
    }

    public double getPercentageFees() {
        return percentageFees;
    }

    public double getMinPercentageFees() {
        return minPercentageFees;
    }

    public double getMaxPercentageFees() {
        return maxPercentageFees;
    }

    /**
     * The SDK-side choice this method answers to, the reverse of FawrySdk.PaymentMethod.getType.
     */
    public FawrySdk.PaymentMethod getPaymentMethodSDKType() {
        switch (type) {
            case 0:
                return FawrySdk.PaymentMethod.FAWRY_KIOSK;
            case 1:
                return FawrySdk.PaymentMethod.CREDIT_CARD;
            default:
                return FawrySdk.PaymentMethod.NONE;
        }
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public String getItemTitle() {
        return name;
    }

    @Override
    public Object getItemTag() {
        return this;
    }

    @Override
    public boolean isSelected() {
        return false;
    }
}
