/*
 * Holds the fields of a payment result, which Gson reads from and writes to JSON. Each field is
 * tied to its JSON key by @SerializedName, so the Java name can differ from the key: billingAcct
 * goes to billingAccount, transactionCreationDate to trxCreationDate, and fCRN to fcrn. The
 * getters and setters only read and write the fields and do no checks. Any key missing from the
 * JSON leaves its field at the Java default: null for the strings and customerProperties, and 0
 * for amount and trxCreationDate. Renaming a Java field keeps the mapping, but changing a
 * @SerializedName value changes which JSON key is matched.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

/**
 * Model class to hold the values of PaymentResponseInfo
 */
public class PaymentResponseInfo {
    @SerializedName("amount")
    private double amount;

    @SerializedName("authId")
    private String authID;

    @SerializedName("bankPaymentId")
    private String bankPaymentId;

    @SerializedName("billingAcct")
    private String billingAccount;

    @SerializedName("fawryPaymentId")
    private String fawryPaymentId;

    @SerializedName("gatewayPaymentId")
    private String gatewayPaymentId;

    @SerializedName("migsTransactionNumber")
    private String migsTransactionNumber;

    @SerializedName("paymentMethodCode")
    private String paymentMethodCode;

    @SerializedName("status")
    private String status;

    /**
     * Kept as a long, so the JSON value must be a whole number for Gson to read it; the shown code
     * does not say what unit it counts in.
     */
    @SerializedName("transactionCreationDate")
    private long trxCreationDate;

    /**
     * A nested object that Gson builds from the customerProperties JSON object; it stays null when
     * that key is absent.
     */
    @SerializedName("customerProperties")
    private CustomerProperties customerProperties;

    /**
     * The key is spelled fCRN with a lower-case f, and Gson matches keys exactly, so a key cased
     * any other way is not read into this field.
     */
    @SerializedName("fCRN")
    private String fcrn;

    public double getAmount() {
        return amount;
    }

    public String getAuthID() {
        return authID;
    }

    public String getBankPaymentId() {
        return bankPaymentId;
    }

    public String getBillingAccount() {
        return billingAccount;
    }

    public CustomerProperties getCustomerProperties() {
        return customerProperties;
    }

    public String getFawryPaymentId() {
        return fawryPaymentId;
    }

    public String getFcrn() {
        return fcrn;
    }

    public String getGatewayPaymentId() {
        return gatewayPaymentId;
    }

    public String getMigsTransactionNumber() {
        return migsTransactionNumber;
    }

    public String getPaymentMethodCode() {
        return paymentMethodCode;
    }

    public String getStatus() {
        return status;
    }

    public long getTrxCreationDate() {
        return trxCreationDate;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAuthID(String authID) {
        this.authID = authID;
    }

    public void setBankPaymentId(String bankPaymentId) {
        this.bankPaymentId = bankPaymentId;
    }

    public void setBillingAccount(String billingAccount) {
        this.billingAccount = billingAccount;
    }

    public void setCustomerProperties(CustomerProperties customerProperties) {
        this.customerProperties = customerProperties;
    }

    public void setFawryPaymentId(String fawryPaymentId) {
        this.fawryPaymentId = fawryPaymentId;
    }

    public void setFcrn(String fcrn) {
        this.fcrn = fcrn;
    }

    public void setGatewayPaymentId(String gatewayPaymentId) {
        this.gatewayPaymentId = gatewayPaymentId;
    }

    public void setMigsTransactionNumber(String migsTransactionNumber) {
        this.migsTransactionNumber = migsTransactionNumber;
    }

    public void setPaymentMethodCode(String paymentMethodCode) {
        this.paymentMethodCode = paymentMethodCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTrxCreationDate(long trxCreationDate) {
        this.trxCreationDate = trxCreationDate;
    }
}
