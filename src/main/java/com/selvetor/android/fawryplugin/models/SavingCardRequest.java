/*
 * Request to save (tokenize) a card for a customer profile: the card data and the customer's
 * profile id, mobile number and e-mail, under the merchant's request header.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class SavingCardRequest extends BaseRequest {

    @SerializedName("walletAccount")
    private WalletAccount walletAccount;
    @SerializedName("customerProfileId")
    private String customerProfileId;
    @SerializedName("customerMobile")
    private String customerMobile;
    @SerializedName("customerEmail")
    private String customerEmail;

    public SavingCardRequest(String accountNumber, String cvv, String expiryDateMonth, String expiryDateYear,
                             String customerProfileId, String customerMobile, String customerEmail, String merchantCode) {
        super(merchantCode, "SaveCardRq");
        this.walletAccount = new WalletAccount(accountNumber, expiryDateMonth, expiryDateYear, cvv);
        this.customerProfileId = customerProfileId;
        this.customerMobile = customerMobile;
        this.customerEmail = customerEmail;
    }
}
