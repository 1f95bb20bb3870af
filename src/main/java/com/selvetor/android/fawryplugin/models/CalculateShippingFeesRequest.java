/*
 * Request sent to price shipping for a bill and customer; it carries the same billData and
 * customerData keys as BillUploadRequest, plus the BaseRequest merchant fields.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class CalculateShippingFeesRequest extends BaseRequest {

    @SerializedName("billData")
    private Bill bill;
    @SerializedName("customerData")
    private CustomerData customerData;

    /**
     * Leaves bill and customerData null; set them before sending.
     */
    public CalculateShippingFeesRequest(Merchant merchantInfo) {
        super(merchantInfo);
    }

    public Bill getBill() {
        return bill;
    }

    public CustomerData getCustomerData() {
        return customerData;
    }

    public void setBill(Bill bill) {
        this.bill = bill;
    }

    public void setCustomerData(CustomerData customerData) {
        this.customerData = customerData;
    }

    public CalculateShippingFeesRequest(String merchantUniqueId, String merchantHashKey, Bill bill,
                                        CustomerData customerData) {
        // Java requires the super call first, so the merchant credentials are handed over before
        // the body fields are stored.
        super(merchantUniqueId, merchantHashKey);

        this.bill = bill;
        this.customerData = customerData;
    }
}
