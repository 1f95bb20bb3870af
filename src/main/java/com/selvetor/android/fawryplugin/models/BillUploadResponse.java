/*
 * Gson model of the bill upload reply, extending BaseResponse with the uploaded bill info, an
 * optional coupon gift, a bill type code and the shipping and cash-on-delivery fees.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class BillUploadResponse extends BaseResponse {

    /**
     * Public as well as exposed by a getter, so code may read or replace it either way; billInfo
     * below is the same.
     */
    @SerializedName("couponGiftModel")
    public CouponGiftModel couponGiftModel;

    /**
     * Read through getBtc and setBtc; a reply without billTypeCode leaves it at 0, and missing fee
     * keys likewise leave the doubles at 0.0.
     */
    @SerializedName("billTypeCode")
    private int btc;

    @SerializedName("billUploadInfo")
    public BillUploadInfo billInfo;

    @SerializedName("shippingFees")
    private double shippingFees;

    @SerializedName("cashOnDeliveryExtraFees")
    private double cashOnDeliveryExtraFees;

    public BillUploadInfo getBillInfo() {
        return billInfo;
    }

    public int getBtc() {
        return btc;
    }

    public double getCashOnDeliveryExtraFees() {
        return cashOnDeliveryExtraFees;
    }

    public CouponGiftModel getCouponGiftModel() {
        return couponGiftModel;
    }

    public double getShippingFees() {
        return shippingFees;
    }

    public void setBillInfo(BillUploadInfo billInfo) {
        this.billInfo = billInfo;
    }

    public void setBtc(int btc) {
        this.btc = btc;
    }

    public void setCashOnDeliveryExtraFees(double cashOnDeliveryExtraFees) {
        this.cashOnDeliveryExtraFees = cashOnDeliveryExtraFees;
    }

    public void setCouponGiftModel(CouponGiftModel couponGiftModel) {
        this.couponGiftModel = couponGiftModel;
    }

    public void setShippingFees(double shippingFees) {
        this.shippingFees = shippingFees;
    }
}
