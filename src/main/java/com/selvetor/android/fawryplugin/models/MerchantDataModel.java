/*
 * Merchant details parsed by Gson. They include names in Arabic and English, partner and shipping
 * flags, monthly volume, a configuration map, item categories and bill expiry hours. Most fields
 * are private and reached through getters and setters, while a few are also public. Each JSON key
 * is fixed by its annotation, so a Java field can be renamed safely but a key cannot.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MerchantDataModel {

    @SerializedName("accountNumber")
    private String accountNumber;

    @SerializedName("nameArabic")
    private String nameArabic;

    @SerializedName("nameEnglish")
    private String nameEnglish;

    @SerializedName("promoPartnerId")
    public String promoPartnerId;

    @SerializedName("royalPartner")
    private boolean royalPartner;

    @SerializedName("shippingOptionNever")
    private boolean shippingOptionNever;

    /**
     * The key keeps the spelling "monthlyVoulume". It has to match the JSON exactly, or the value
     * stays 0.
     */
    @SerializedName("monthlyVoulume")
    private float monthlyVoulume;

    /**
     * The key "configParamsValueMap" fills the public field ConfigParamsValueMapObject. Code
     * outside this class can use either that field or getConfigParamsValueMap and
     * setConfigParamsValueMap.
     */
    @SerializedName("configParamsValueMap")
    public ConfigParamsValueMap ConfigParamsValueMapObject;

    /**
     * The class has a default constructor, so this initializer runs and the list stays empty
     * rather than null when the key is missing. Elements are typed Object, so Gson fills them with
     * its generic map, list, string, number or boolean values.
     */
    @SerializedName("itemCategoryDataModels")
    public ArrayList<Object> itemCategoryDataModels = new ArrayList<Object>() ;

    /**
     * Stays 0 when the key is missing from the JSON.
     */
    @SerializedName("billExpiryHours")
    private long billExpiryHours = 0;

    public String getAccountNumber() {
        return accountNumber;
    }

    public long getBillExpiryHours() {
        return billExpiryHours;
    }

    public ConfigParamsValueMap getConfigParamsValueMap() {
        return ConfigParamsValueMapObject;
    }

    public float getMonthlyVoulume() {
        return monthlyVoulume;
    }

    public String getNameArabic() {
        return nameArabic;
    }

    public String getNameEnglish() {
        return nameEnglish;
    }

    public String getPromoPartnerId() {
        return promoPartnerId;
    }

    public boolean getRoyalPartner() {
        return royalPartner;
    }

    public boolean getShippingOptionNever() {
        return shippingOptionNever;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBillExpiryHours(long billExpiryHours) {
        this.billExpiryHours = billExpiryHours;
    }

    public void setConfigParamsValueMap(ConfigParamsValueMap configParamsValueMap) {
        ConfigParamsValueMapObject = configParamsValueMap;
    }

    public void setMonthlyVoulume(float monthlyVoulume) {
        this.monthlyVoulume = monthlyVoulume;
    }

    public void setNameArabic(String nameArabic) {
        this.nameArabic = nameArabic;
    }

    public void setNameEnglish(String nameEnglish) {
        this.nameEnglish = nameEnglish;
    }

    public void setPromoPartnerId(String promoPartnerId) {
        this.promoPartnerId = promoPartnerId;
    }

    /**
     * The argument isRoyalPartner is stored in royalPartner, which getRoyalPartner returns.
     */
    public void setRoyalPartner(boolean isRoyalPartner) {
        this.royalPartner = isRoyalPartner;
    }

    public void setShippingOptionNever(boolean shippingOptionNever) {
        this.shippingOptionNever = shippingOptionNever;
    }
}
