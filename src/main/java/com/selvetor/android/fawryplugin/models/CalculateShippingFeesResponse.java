/*
 * Gson model of the shipping fee reply: totals for shipping and cash-on-delivery extra fees, plus
 * the couriers the customer can choose, each carrying its own delivery options.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalculateShippingFeesResponse extends BaseResponse {

    /**
     * Gson leaves 0 here when the key is missing.
     */
    @SerializedName("shippingFees")
    private int shippingFees;

    /**
     * Null when the reply has no couriers key, so callers check before iterating.
     */
    @SerializedName("couriers")
    private List<Courier> couriers;

    @SerializedName("cashOnDeliveryExtraFees")
    private int cashOnDeliveryExtraFees;

    public int getCashOnDeliveryExtraFees() {
        return cashOnDeliveryExtraFees;
    }

    public List<Courier> getCouriers() {
        return couriers;
    }

    public int getShippingFees() {
        return shippingFees;
    }

    public void setCashOnDeliveryExtraFees(int cashOnDeliveryExtraFees) {
        this.cashOnDeliveryExtraFees = cashOnDeliveryExtraFees;
    }

    public void setCouriers(List<Courier> couriers) {
        this.couriers = couriers;
    }

    public void setShippingFees(int shippingFees) {
        this.shippingFees = shippingFees;
    }
}
