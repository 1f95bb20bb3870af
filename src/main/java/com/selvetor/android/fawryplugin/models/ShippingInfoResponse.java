/*
 * Reply to GetGovLookupRq: the governorates, each with its cities and their areas.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShippingInfoResponse extends BaseResponse {

    @SerializedName("governorateDataModels")
    private List<Governorate> governorates;

    public List<Governorate> getGovernorates() {
        return governorates;
    }
}
