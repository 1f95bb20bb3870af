/*
 * Holds a shipping receiver's name, address text and governorate, city and area codes. Gson maps
 * these to the JSON keys address, receiverName, governorate, city and area. The five-argument
 * constructor sets every field, while the four-argument one leaves receiverAddress null until
 * setReceiverAddress is called. receiverAddress is public as well as having a getter and setter,
 * so it can also be changed directly.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

/**
 * Model class to hold the values of Selected Shipping Address
 */
public class SelectedShippingAddress {
    @SerializedName("address")
    public String receiverAddress;
    @SerializedName("receiverName")
    private String receiverName;
    @SerializedName("governorate")
    private String governorateCode;
    @SerializedName("city")
    private String cityCode;
    @SerializedName("area")
    private String areaCode;

    /**
     * The order is name, address, then governorate, city and area codes. All five are strings, so
     * swapping the address with a code compiles without error and stores the values in the wrong
     * fields.
     */
    public SelectedShippingAddress(String receiverName, String receiverAddress, String governorateCode, String cityCode, String areaCode) {
        this.receiverName = receiverName;
        this.receiverAddress = receiverAddress;
        this.governorateCode = governorateCode;
        this.cityCode = cityCode;
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getGovernorateCode() {
        return governorateCode;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setGovernorateCode(String governorateCode) {
        this.governorateCode = governorateCode;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * Same as the five-argument constructor without the address, which stays null; by default Gson
     * skips null fields when it writes JSON, so the address key is then left out.
     */
    public SelectedShippingAddress(String receiverName, String governorateCode, String cityCode, String areaCode) {
        this.receiverName = receiverName;
        this.governorateCode = governorateCode;
        this.cityCode = cityCode;
        this.areaCode = areaCode;
    }
}
