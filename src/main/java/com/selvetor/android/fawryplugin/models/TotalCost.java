/*
 * Sums a list of Cost items into a total and formats it for display. getValue adds up the values
 * of the costs on every call, and getDisplayedValue passes that sum to
 * NumberFormatUtils.format with 2 and 4 and appends " EGP". The title text and its string
 * resource id are fixed constants.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.NumberFormatUtils;

/**
 * Model class to hold the values of TotalCost
 */
public class TotalCost {
    private String title;
    private int titleResId;
    private double value;
    private String displayedValue;
    private List<Cost> costs;

    /**
     * Constructor of the TotalCost model.
     */
    public TotalCost() {
        costs = new ArrayList<Cost>();
    }

    /**
     * Stores the given list itself, not a copy, so later additions or removals in that list change
     * the total.
     */
    public TotalCost(List<Cost> costs) {
        this.costs = costs;
    }

    public List<Cost> getCosts() {
        return costs;
    }

    public String getDisplayedValue() {
        return NumberFormatUtils.format(getValue(), 2, 4) + " EGP";
    }

    public int getTitleResId() {
        return R.string.total_cost;
    }

    public String getTitle() {
        return "total";
    }

    public double getValue() {
        // Example: costs of 10.5 and 4.25 give 14.75. A null or empty list gives 0.0.
        double value = 0.0;
        if (costs != null && !costs.isEmpty()) {
            for (Cost cost : costs) {
                value += cost.getValue();
            }
        }
        return value;
    }

    public void setCosts(List<Cost> costs) {
        this.costs = costs;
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
}
