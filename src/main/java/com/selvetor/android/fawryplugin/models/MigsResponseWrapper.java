package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

/**
 * Model class holding migs response data as wrapper of {@link MigsResponse}
 *
 */
public class MigsResponseWrapper extends BaseResponse {

    @SerializedName("migsRequest")
    private MigsResponse migsResponse;

    public MigsResponse getMigsResponse() {
        return migsResponse;
    }

    public void setMigsResponse(MigsResponse migsResponse) {
        this.migsResponse = migsResponse;
    }
}
