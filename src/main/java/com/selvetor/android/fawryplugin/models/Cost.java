/*
 * One labelled line of a cost breakdown: a code from the constants below, a numeric value, and a
 * title given either as a string or as a resource id, with the value formatted for display on
 * demand.
 */
package com.selvetor.android.fawryplugin.models;

import unnamed.NumberFormatUtils;

public class Cost {
    public static final String COD_FEES = "cod_fees";
    public static final String FIXED_FEES = "fixed_fees";
    public static final String OTHER_FEES = "other_fees";
    public static final String ORDER_AMOUNT = "order_amount";
    public static final String SHIPPING_FEES = "shipping_fees";

    public static final double FIXED_FEES_FOR_PAYING_WITH_FAWRY = 10;
    public static final double FIXED_FEES_FOR_PAYING_WITH_CC = 15;

    private String code;
    private String displayedValue;
    private String title;
    private int titleResId;
    private double value;

    /**
     * Only titleResId is set here, so getTitle returns null for costs built this way; the string
     * constructor at the bottom leaves titleResId at 0.
     */
    public Cost(int titleResId, String code, double value) {
        this.titleResId = titleResId;
        this.value = value;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayedValue() {
        // Built from value at each call through NumberFormatUtils with a fixed " EGP" suffix, so a
        // setValue call shows up in the next result.
        return NumberFormatUtils.format(value, 2, 4) + " EGP";
    }

    public String getTitle() {
        return title;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public double getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDisplayedValue(String displayedValue) {
        this.displayedValue = displayedValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setValue(double value) {
        this.value = value;
    }

    public Cost(String title, String code, double value) {
        this.title = title;
        this.value = value;
        this.code = code;
    }
}
