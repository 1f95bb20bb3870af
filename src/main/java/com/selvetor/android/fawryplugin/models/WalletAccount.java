/*
 * Holds an account's number, expiry month, expiry year and cvv as strings, which Gson maps under
 * the same JSON key names. The fields are public and also have getters and setters. The
 * no-argument constructor leaves all four fields null.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

/**
 * Model class to hold the values of WalletAccount
 */
public class WalletAccount {

    @SerializedName("accountNumber")
    public String accountNumber;
    @SerializedName("cvv")
    public String cvv;
    @SerializedName("expiryDateMonth")
    public String expiryDateMonth;
    @SerializedName("expiryDateYear")
    public String expiryDateYear;

    /**
     * Takes the cvv last, after month and year, although the body assigns it first. All four
     * parameters are strings, so swapped arguments compile without error.
     */
    public WalletAccount(String accountNumber, String expiryDateMonth, String expiryDateYear, String cvv) {
        this.cvv = cvv;
        this.expiryDateMonth = expiryDateMonth;
        this.expiryDateYear = expiryDateYear;
        this.accountNumber = accountNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getCvv() {
        return cvv;
    }

    /**
     * Joins month and year with a slash, so "07" and "30" give "07/30", the MM/yy form that
     * MyFawryUtils.isExpiredDate parses. A null part shows as the text null.
     */
    public String getExpiryDate() {
        return expiryDateMonth + "/" + expiryDateYear;
    }

    public String getExpiryDateMonth() {
        return expiryDateMonth;
    }

    public String getExpiryDateYear() {
        return expiryDateYear;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setExpiryDateMonth(String expiryDateMonth) {
        this.expiryDateMonth = expiryDateMonth;
    }

    public void setExpiryDateYear(String expiryDateYear) {
        this.expiryDateYear = expiryDateYear;
    }

    public WalletAccount() {

    }
}
