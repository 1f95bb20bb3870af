/*
 * Gson model that pairs a city with its governorate.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class MerchantAddress{

    @SerializedName("city")
    public City city;

    @SerializedName("governorate")
    public Governorate governorate;
}
