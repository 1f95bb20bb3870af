/*
 * Represents one purchasable line as a PayableItem, keeping every value as a String and mapping
 * each to JSON through its annotated key. The PayableItem getters return the same fields as the
 * plain getters. Bill.getBillItemsCost later parses price and quantity with Double.valueOf, so
 * both must hold decimal text. SkuComparator orders items by product SKU, ignoring case.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.Plugininterfacing.PayableItem;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class BillItem implements PayableItem {


    @SerializedName("description")
    private String description;
    @SerializedName("productSKU")
    private String productSKU;
    @SerializedName("price")
    private String price;
    @SerializedName("originalPrice")
    private String originalPrice;
    @SerializedName("quantity")
    private String quantity;
    /**
     * Separate from productSKU, which is the value getFawryItemSKU and SkuComparator use.
     */
    @SerializedName("itemSKU")
    public String itemSKU;
    @SerializedName("width")
    private String width = null;
    @SerializedName("height")
    private String height = null;
    @SerializedName("length")
    private String length = null;
    @SerializedName("weight")
    private String weight = null;
    @SerializedName("variantCode")
    private String variantCode = null;
    /**
     * Starts as an empty array, so the getters return a non-null value unless a constructor or
     * setter passes null; Gson replaces it only when the key is present in the JSON.
     */
    @SerializedName("reservationCodes")
    private String[] reservationCodes = new String[0];
    @SerializedName("earningRuleId")
    private String earningRuleId = null;
    @SerializedName("priceAfterDiscount")
    private String priceAfterDiscount = null;
    @SerializedName("discountValue")
    private String discountValue = null;
    /**
     * Compares the upper-cased productSKU values in ascending order, so abc sorts before ABD and
     * Abc ties with ABC. A null SKU on either item throws NullPointerException, and toUpperCase
     * follows the default locale.
     */
    public static Comparator<BillItem> SkuComparator = new Comparator<BillItem>() {

        @Override
        public int compare(BillItem s1, BillItem s2) {
            String itemSKU1 = s1.getFawryItemSKU().toUpperCase();
            String itemSKU2 = s2.getFawryItemSKU().toUpperCase();

            //ascending order
            return itemSKU1.compareTo(itemSKU2);
        }

    };

    /**
     * Short form: the optional size, variant, discount and rule fields stay null and
     * reservationCodes stays an empty array.
     */
    public BillItem(String productSKU, String description, String quantity,
                    String price) {
        this.productSKU = productSKU;
        this.description = description;
        this.price = price;
        this.quantity = quantity;
    }


    /**
     * Sets every field except length, priceAfterDiscount, discountValue and itemSKU. It also
     * replaces the empty reservationCodes default with the argument, which may be null.
     */
    public BillItem(String productSKU, String description, String quantity,
                    String price, String originalPrice, String width, String height, String weight, String variantCode, String[] reservationCodes, String earningRuleId) {
        this.productSKU = productSKU;
        this.description = description;
        this.price = price;
        this.originalPrice = originalPrice;
        this.quantity = quantity;
        this.width = width;
        this.height = height;
        this.weight = weight;
        this.variantCode = variantCode;
        this.reservationCodes = reservationCodes;
        this.earningRuleId = earningRuleId;
    }


    /**
     * Used by Gson, which then writes only the keys found in the JSON over the field defaults.
     */
    public BillItem() {

    }


    public String getDiscountValue() {
        return discountValue;
    }

    public String getEarningRuleId() {
        return earningRuleId;
    }

    @Override
    public String getFawryItemDescription() {
        return description;
    }

    @Override
    public String getFawryItemEarningRuleID() {
        return earningRuleId;
    }

    @Override
    public String getFawryItemHeight() {
        return height;
    }

    @Override
    public String getFawryItemLength() {
        return length;
    }

    @Override
    public String getFawryItemOriginalPrice() {
        return originalPrice;
    }

    /**
     * Returned unparsed. Bill.getBillItemsCost runs it through Double.valueOf and multiplies it by
     * the quantity, so text like 12.50 works, but an empty or non-numeric string makes that sum
     * fail.
     */
    @Override
    public String getFawryItemPrice() {
        return price;
    }

    @Override
    public String getFawryItemQuantity() {
        return quantity;
    }

    @Override
    public String[] getFawryItemReservationCodes() {
        return reservationCodes;
    }

    @Override
    public String getFawryItemSKU() {
        return productSKU;
    }

    @Override
    public String getFawryItemVariantCode() {
        return variantCode;
    }

    @Override
    public String getFawryItemWeight() {
        return weight;
    }

    @Override
    public String getFawryItemWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getLength() {
        return length;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPriceAfterDiscount() {
        return priceAfterDiscount;
    }

    /**
     * Returns the stored array itself, so any change a caller makes to it shows up in this item.
     */
    public String[] getReservationCodes() {
        return reservationCodes;
    }

    public String getVariantCode() {
        return variantCode;
    }

    public String getWeight() {
        return weight;
    }

    public String getWidth() {
        return width;
    }



    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public void setEarningRuleId(String earningRuleId) {
        this.earningRuleId = earningRuleId;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * No check is made here; a price that Double.valueOf cannot parse fails only later, when the
     * bill total is computed.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceAfterDiscount(String priceAfterDiscount) {
        this.priceAfterDiscount = priceAfterDiscount;
    }

    public void setProductSKU(String productSKU) {
        this.productSKU = productSKU;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setReservationCodes(String[] reservationCodes) {
        this.reservationCodes = reservationCodes;
    }

    public void setVariantCode(String variantCode) {
        this.variantCode = variantCode;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWidth(String width) {
        this.width = width;
    }


}
