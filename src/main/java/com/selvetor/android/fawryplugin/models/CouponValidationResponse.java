/*
 * Gson model of the coupon check reply, adding to BaseResponse the gift description, the bill
 * items the coupon matched, and the discount amount.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponValidationResponse extends BaseResponse {

    @SerializedName("giftDescription")
    private String giftDescription;

    /**
     * Items come back typed as plain BillItem, not CouponBillItem, even though the request sends
     * CouponBillItem entries.
     */
    @SerializedName("matchedItems")
    private List<BillItem> matchedItems;

    @SerializedName("discountAmount")
    private double discountAmount;

    /**
     * The only constructor takes all three values; there is no no-argument one, so code building a
     * response in memory must supply each.
     */
    public CouponValidationResponse(String giftDescription,
                                    List<BillItem> matchedItems,
                                    double discountAmount) {
        this.giftDescription = giftDescription;
        this.matchedItems = matchedItems;
        this.discountAmount = discountAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public String getGiftDescription() {
        return giftDescription;
    }

    public List<BillItem> getMatchedItems() {
        return matchedItems;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setGiftDescription(String giftDescription) {
        this.giftDescription = giftDescription;
    }

    public void setMatchedItems(List<BillItem> matchedItems) {
        this.matchedItems = matchedItems;
    }
}
