/*
 * One delivery option under a courier, carrying its shipping fee, its cash-on-delivery extra fee,
 * a flag on the cash-on-delivery fee range and the owning courier code; it shows in the chooser
 * list dialog by name and tags itself.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.views.interfaces.ChooserListDialogItemInterface;
import com.google.gson.annotations.SerializedName;

public class DeliveryDataModel implements ChooserListDialogItemInterface {

    @SerializedName("name")
    private String name;

    @SerializedName("code")
    private String code;

    /**
     * Fees are ints here, so a fractional value in the JSON fails to parse rather than being
     * rounded.
     */
    @SerializedName("cashOnDeliveryExtraFees")
    private int cashOnDeliveryExtraFees;

    @SerializedName("shippingFees")
    private int shippingFees;

    /**
     * The JSON key says Violated while the field and its getter say Violate; the annotation
     * decides what is read, and a missing key leaves false.
     */
    @SerializedName("codFeesViolatedAllowedRange")
    private boolean codFeesViolateAllowedRange;

    /**
     * Links the option back to a Courier by code, so an option handled on its own still names its
     * courier.
     */
    @SerializedName("courierCode")
    private String courierCode;


    public int getCashOnDeliveryExtraFees() {
        return cashOnDeliveryExtraFees;
    }

    public String getCode() {
        return code;
    }

    public String getCourierCode() {
        return courierCode;
    }

    @Override
    public String getItemTitle() {
        return name;
    }

    public String getName() {
        return name;
    }

    public int getShippingFees() {
        return shippingFees;
    }

    public boolean isCodFeesViolateAllowedRange() {
        return codFeesViolateAllowedRange;
    }

    public void setCashOnDeliveryExtraFees(int cashOnDeliveryExtraFees) {
        this.cashOnDeliveryExtraFees = cashOnDeliveryExtraFees;
    }

    public void setCodFeesViolateAllowedRange(boolean codFeesViolateAllowedRange) {
        this.codFeesViolateAllowedRange = codFeesViolateAllowedRange;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCourierCode(String courierCode) {
        this.courierCode = courierCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShippingFees(int shippingFees) {
        this.shippingFees = shippingFees;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public Object getItemTag() {
        return this;
    }
}
