/*
 * A merchant identified by its account number, with an optional address. The constructor sets only
 * the account number, so merchantAddress stays null until setMerchantAddress is called or Gson
 * fills it.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class Merchant {

    /**
     * Gson skips static and transient fields, so these constants never appear in the serialized
     * JSON.
     */
    public static final transient String MANDATORY = "Mandatory";
    public static final transient String NO_SHIPMENT = "No_Shippment";

    @SerializedName("accountNumber")
    public String accountNumber;

    @SerializedName("merchantAddress")
    public MerchantAddress merchantAddress;
    
    public Merchant(String accountNumber) {
        this.accountNumber = accountNumber;
    }
    
    public String getAccountNumber() {
        return accountNumber;
    }

    public MerchantAddress getMerchantAddress() {
        return merchantAddress;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setMerchantAddress(MerchantAddress merchantAddress) {
        this.merchantAddress = merchantAddress;
    }
}
