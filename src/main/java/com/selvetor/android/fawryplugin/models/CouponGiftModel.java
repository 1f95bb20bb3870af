/*
 * Gson model of the coupon gift returned inside a bill upload reply: the coupon code and its
 * expiry, the gift description and type, the transaction id, and the amounts before discount, of
 * the discount and of fees.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class CouponGiftModel {
    /**
     * Money fields are doubles; any key missing from the JSON leaves 0.0, which a caller cannot
     * tell apart from a real zero.
     */
    @SerializedName("amountBeforeDiscount")
    private double amountBeforeDiscount;

    @SerializedName("fees")
    private double fees;

    /**
     * The expiry is kept as the raw JSON string; no date parsing happens in this class.
     */
    @SerializedName("couponExpiry")
    private String couponExpiry;

    /**
     * Parsed into an int, so the reply must hold a whole number within int range for Gson to read
     * it.
     */
    @SerializedName("transactionId")
    private int transactionId;

    @SerializedName("discountAmount")
    private double discountAmount;

    @SerializedName("couponCode")
    private String couponCode;

    @SerializedName("giftDescription")
    private String giftDescription;

    @SerializedName("type")
    private String type;

    public double getAmountBeforeDiscount() {
        return amountBeforeDiscount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponExpiry() {
        return couponExpiry;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getFees() {
        return fees;
    }

    public String getGiftDescription() {
        return giftDescription;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public String getType() {
        return type;
    }

    public void setAmountBeforeDiscount(double amountBeforeDiscount) {
        this.amountBeforeDiscount = amountBeforeDiscount;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponExpiry(String couponExpiry) {
        this.couponExpiry = couponExpiry;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setFees(double fees) {
        this.fees = fees;
    }

    public void setGiftDescription(String giftDescription) {
        this.giftDescription = giftDescription;
    }

    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
