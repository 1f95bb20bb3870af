/*
 * Request body for uploading a bill: merchant credentials go through the BaseRequest constructors,
 * and the bill, customer, payment parameter, installment plan and coupon check are set afterwards
 * by setters before Gson serializes the object.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class BillUploadRequest extends BaseRequest {

    @SerializedName("billData")
    private Bill bill;
    @SerializedName("customerData")
    private CustomerData customerData;
    /**
     * Gson matches this JSON key by its exact string, so the field name can change freely but the
     * annotation text must stay exactly as written.
     */
    @SerializedName("anonymousPaymentMigsResquestParameters")
    private String anonymousPaymentMigsRequestParameter;
    @SerializedName("installmentPlanModel")
    private InstallmentPlanModel installmentPlanModel;
    @SerializedName("couponValidationRequest")
    private CouponValidationRequest couponValidationRequest;

    /**
     * Neither constructor sets any body field; each stays null until its setter runs, so callers
     * fill the request before sending it.
     */
    public BillUploadRequest(String merchantUniqueId, String merchantHashKey) {
        super(merchantUniqueId, merchantHashKey);
    }

    /**
     * Same as the two-string form but hands a Merchant to BaseRequest.
     */
    public BillUploadRequest(Merchant merchantInfo) {
        super(merchantInfo);
    }

    public String getAnonymousPaymentMigsRequestParameter() {
        return anonymousPaymentMigsRequestParameter;
    }

    public Bill getBill() {
        return bill;
    }

    public CouponValidationRequest getCouponValidationRequest() {
        return couponValidationRequest;
    }

    public CustomerData getCustomerData() {
        return customerData;
    }

    public InstallmentPlanModel getInstallmentPlanModel() {
        return installmentPlanModel;
    }

    public void setAnonymousPaymentMigsRequestParameter(String anonymousPaymentMigsRequestParameter) {
        this.anonymousPaymentMigsRequestParameter = anonymousPaymentMigsRequestParameter;
    }

    public void setBill(Bill bill) {
        this.bill = bill;
    }

    public void setCouponValidationRequest(CouponValidationRequest couponValidationRequest) {
        this.couponValidationRequest = couponValidationRequest;
    }

    public void setCustomerData(CustomerData customerData) {
        this.customerData = customerData;
    }

    public void setInstallmentPlanModel(InstallmentPlanModel installmentPlanModel) {
        this.installmentPlanModel = installmentPlanModel;
    }
}
