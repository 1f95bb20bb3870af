/*
 * Extends BaseResponse with the saved card token, which Gson fills from the JSON key card into
 * fawryCardToken; the token stays null when that key is absent.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

/**
 * Model class to hold the values of SavingCardResponse
 */
public class SavingCardResponse extends BaseResponse {
    @SerializedName("card")
    private FawryCardToken fawryCardToken;

    public FawryCardToken getFawryCardToken() {
        return fawryCardToken;
    }

    public void setFawryCardToken(FawryCardToken fawryCardToken) {
        this.fawryCardToken = fawryCardToken;
    }
}
