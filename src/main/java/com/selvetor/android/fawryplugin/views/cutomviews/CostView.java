/*
 * Row showing a label and an amount, inflated from one of two layouts depending on whether it is
 * the total line; the numeric amount is kept separately for getValue.
 */
package com.selvetor.android.fawryplugin.views.cutomviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selvetor.android.fawryplugin.R;

public class CostView extends LinearLayout {

    public FawryPluginCustomTextView labelView, valueView;
    public boolean isTotal;
    public double value;

    /**
     * isTotal is set before initViews runs so the total layout is chosen; the other constructors
     * leave it false and get the regular layout.
     */
    public CostView(Context context, String volume, String paisa, double value, boolean isTotal) {
        super(context);
        this.isTotal = isTotal;
        this.value = value;
        initViews();
        setLabels(volume, paisa);
    }

    /**
     * Null checks allow for a layout that lacks either text view.
     */
    public final void setLabels(String volume, String paisa) {
        if (labelView != null)
            labelView.setText(volume);
        if (valueView != null)
            valueView.setText(paisa);
    }

    public double getValue() {
        return value;
    }

    public CostView(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), isTotal ? R.layout.total_cost_custom_view_layout : R.layout.cost_custom_view_layout, this);
        labelView = findViewById(R.id.amount_label_text_view);
        valueView = findViewById(R.id.amount_value_text_view);
    }

    public CostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
