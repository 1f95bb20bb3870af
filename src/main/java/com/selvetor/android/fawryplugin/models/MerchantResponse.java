/*
 * A merchant lookup response built on BaseResponse. It adds login and shipping status as strings,
 * the merchant details, the payment methods and account type information. Gson fills each field
 * from the key in its annotation, and the getters and setters only read and write those fields.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MerchantResponse extends BaseResponse {

    /**
     * Kept as a String rather than a boolean, so callers must compare its text themselves.
     */
    @SerializedName("loginEnabled")
    public String loginEnabled;

    @SerializedName("shippingStatus")
    public String shippingStatus;

    @SerializedName("merchantDataModel")
    public MerchantDataModel merchantDataModel;

    @SerializedName("paymentMethods")
    public List<PaymentMethod> paymentMethods;

    /**
     * The JSON key is plural, "accTypesInfo", but the field holds a single AccTypeInfo object.
     */
    @SerializedName("accTypesInfo")
    public AccTypeInfo accTypeInfo;


    public AccTypeInfo getAccTypeInfo() {
        return accTypeInfo;
    }

    public String getLoginEnabled() {
        return loginEnabled;
    }

    /**
     * Returns the merchant field inherited from BaseResponse. This is separate from
     * merchantDataModel, which holds the detailed merchant data.
     */
    @Override
    public Merchant getMerchant() {
        return merchant;
    }

    public MerchantDataModel getMerchantDataModel() {
        return merchantDataModel;
    }


    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public String getShippingStatus() {
        return shippingStatus;
    }

    public void setAccTypeInfo(AccTypeInfo accTypeInfo) {
        this.accTypeInfo = accTypeInfo;
    }

    public void setLoginEnabled(String loginEnabled) {
        this.loginEnabled = loginEnabled;
    }

    public void setMerchantDataModel(MerchantDataModel merchantDataModel) {
        this.merchantDataModel = merchantDataModel;
    }

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public void setShippingStatus(String shippingStatus) {
        this.shippingStatus = shippingStatus;
    }
}
