/*
 * Gson model of one bill's account, amount, bill type code, merchant reference and expiry, each
 * read from the key named in its annotation.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class BillInfo {
    @SerializedName("billingAcct")
    private String billingAccount;
    /**
     * Primitive, so a missing key reads as 0.0 rather than null; expiryDate likewise reads as 0.
     */
    @SerializedName("billAmount")
    private double billAmount;
    /**
     * Read from the billTypeCode key and exposed through getBtc and setBtc.
     */
    @SerializedName("billTypeCode")
    private int btc;
    @SerializedName("merchantRefNum")
    private String merchantRefNum;
    /**
     * Kept as the raw long that was received; this class does no conversion on it.
     */
    @SerializedName("expiryDate")
    private long expiryDate;

    public double getBillAmount() {
        return billAmount;
    }

    public String getBillingAccount() {
        return billingAccount;
    }

    public int getBtc() {
        return btc;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    public String getMerchantRefNum() {
        return merchantRefNum;
    }

    public void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillingAccount(String billingAccount) {
        this.billingAccount = billingAccount;
    }

    public void setBtc(int btc) {
        this.btc = btc;
    }

    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setMerchantRefNum(String merchantRefNum) {
        this.merchantRefNum = merchantRefNum;
    }
}
