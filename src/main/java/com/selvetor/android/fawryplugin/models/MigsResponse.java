package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model class holding the Migs request parameters and the payment server URL
 * used to submit a card payment request
 *
 */
public class MigsResponse {

    @SerializedName("migsRequestParams")
    private List<MigsRequestParam> migsParams;
    @SerializedName("paymentServerURL")
    private String paymentServerUrl;

    public List<MigsRequestParam> getMigsParams() {
        return migsParams;
    }

    public String getPaymentServerUrl() {
        return paymentServerUrl;
    }

    public void setMigsParams(List<MigsRequestParam> migsParams) {
        this.migsParams = migsParams;
    }

    public void setPaymentServerUrl(String paymentServerUrl) {
        this.paymentServerUrl = paymentServerUrl;
    }
}
