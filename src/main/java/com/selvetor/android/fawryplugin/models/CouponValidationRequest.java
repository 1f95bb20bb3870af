/*
 * Coupon check carried inside a bill upload request: the coupon, language and partner id, the
 * purchased items as CouponBillItem entries, and the purchase amount, all set by the constructor
 * and serialized by Gson under the annotated keys.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponValidationRequest {

    /**
     * Fields are public and also have setters, so either path can change the request before it is
     * sent.
     */
    @SerializedName("language")
    public String language;

    @SerializedName("coupon")
    public String coupon;

    @SerializedName("partnerId")
    public String partnerId;

    /**
     * The constructor stores the list by reference, so later changes to the caller's list appear
     * in this request too.
     */
    @SerializedName("purchaseItems")
    public List<CouponBillItem> purchaseItems;

    /**
     * A double, so an amount such as 150.5 serializes as 150.5; the constructor does not check it
     * against the item prices.
     */
    @SerializedName("purchaseAmount")
    public double purchaseAmount;

    public CouponValidationRequest(String language,
                                   String coupon,
                                   String partnerId,
                                   List<CouponBillItem> purchaseItems,
                                   double purchaseAmount) {
        this.language = language;
        this.coupon = coupon;
        this.partnerId = partnerId;
        this.purchaseItems = purchaseItems;
        this.purchaseAmount = purchaseAmount;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getLanguage() {
        return language;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public double getPurchaseAmount() {
        return purchaseAmount;
    }

    public List<CouponBillItem> getPurchaseItems() {
        return purchaseItems;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPurchaseAmount(double purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    public void setPurchaseItems(List<CouponBillItem> purchaseItems) {
        this.purchaseItems = purchaseItems;
    }
}
