package com.selvetor.android.fawryplugin.views.interfaces;

import com.selvetor.android.fawryplugin.utils.MyFawryUtils;

/**
 * Told the card brand detected from the number typed so far.
 */
public interface OnChangeFinancialServiceTypeListener {
    void notifyFinancialServiceTypeChanged(MyFawryUtils.FinancialServiceType financialServiceType);
}
