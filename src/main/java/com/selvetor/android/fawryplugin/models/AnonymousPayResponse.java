/*
 * Extends the shared response header with three nested JSON objects, and each one stays null when
 * its key is missing from the payload.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class AnonymousPayResponse extends BaseResponse {

    /**
     * Read from the pmtInfoValDataModel key, not from a key named after the field.
     */
    @SerializedName("pmtInfoValDataModel")
    public PaymentResponseInfo paymentResponseInfo;

    /**
     * Unlike the other two fields this one is private, so it is reached only through its accessors
     * or by Gson.
     */
    @SerializedName("customerData")
    private CustomerData customerData;


    @SerializedName("couponGiftModel")
    public CouponGiftModel couponGiftModel;

    public CouponGiftModel getCouponGiftModel() {
        return couponGiftModel;
    }

    public void setCouponGiftModel(CouponGiftModel pmtInfoValDataModel) {
        this.couponGiftModel = pmtInfoValDataModel;
    }

    public CustomerData getCustomerData() {
        return customerData;
    }

    public void setCustomerData(CustomerData customerData) {
        this.customerData = customerData;
    }

    public PaymentResponseInfo getPaymentResponseInfo() {
        return paymentResponseInfo;
    }

    public void setPaymentResponseInfo(PaymentResponseInfo paymentResponseInfo) {
        this.paymentResponseInfo = paymentResponseInfo;
    }
}
