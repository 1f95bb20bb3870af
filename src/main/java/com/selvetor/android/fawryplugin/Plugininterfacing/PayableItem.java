package com.selvetor.android.fawryplugin.Plugininterfacing;

import java.io.Serializable;

public interface PayableItem extends  Serializable{
    String getFawryItemSKU();
    String getFawryItemDescription();
    String getFawryItemQuantity();
    String getFawryItemPrice();
    String getFawryItemOriginalPrice();
    String[] getFawryItemReservationCodes();
    String getFawryItemLength();
    String getFawryItemHeight();
    String getFawryItemWidth();
    String getFawryItemWeight();
    String getFawryItemVariantCode();
    String getFawryItemEarningRuleID();
}
