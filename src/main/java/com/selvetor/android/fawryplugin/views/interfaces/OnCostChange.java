package com.selvetor.android.fawryplugin.views.interfaces;

/**
 * Implemented by the host activity, which redraws the cost views when a step changes the costs.
 */
public interface OnCostChange {
    void redrawCostViews();
}
