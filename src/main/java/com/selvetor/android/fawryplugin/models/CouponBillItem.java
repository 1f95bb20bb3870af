/*
 * BillItem subtype used for the purchase item list of a coupon validation request; it passes every
 * argument to the BillItem constructor unchanged and in the same order.
 */
package com.selvetor.android.fawryplugin.models;

public class CouponBillItem extends BillItem {

    /**
     * Quantity and price arrive as strings, not numbers, so callers format them before building
     * the item.
     */
    public CouponBillItem(String itemSKU,
                          String itemName,
                          String itemDescription,
                          String itemCategory,
                          String itemBrand,
                          String itemColor,
                          String itemSize,
                          String itemQuantity,
                          String itemPrice,
                          String[] itemImages,
                          String itemNote) {
        super(itemSKU,
                itemName,
                itemDescription,
                itemCategory,
                itemBrand,
                itemColor,
                itemSize,
                itemQuantity,
                itemPrice,
                itemImages,
                itemNote);
        this.itemSKU = itemSKU;
    }
}
