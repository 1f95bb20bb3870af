/*
 * Customer block sent as customerData in bill upload and shipping fee requests; one constructor
 * fills only the shipping address and the other only email and mobile number, and setters supply
 * the rest before Gson serializes it.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class CustomerData {

    @SerializedName("customerBirthDate")
    private String customerBirthDate;

    /**
     * The field is customerCIF but the JSON key is cif.
     */
    @SerializedName("cif")
    private String customerCIF;

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("customerTypeCode")
    private String customerTypeCode;

    /**
     * Null when the email and mobile constructor is used; set it with setSelectedShippingAddress
     * when the request needs an address.
     */
    @SerializedName("selectedShippingAddress")
    private SelectedShippingAddress selectedShippingAddress;

    @SerializedName("email")
    private String email;

    @SerializedName("mobileNumber")
    private String mobileNumber;

    /**
     * Leaves email, mobileNumber and every other field null; whether nulls appear in the JSON
     * depends on the Gson settings of the sender.
     */
    public CustomerData(SelectedShippingAddress selectedShippingAddress) {
        this.selectedShippingAddress = selectedShippingAddress;
    }

    /**
     * Leaves the shipping address and the other customer fields null, so a request built with this
     * form carries contact details only.
     */
    public CustomerData(String email, String mobileNumber) {
        this.email = email;
        this.mobileNumber = mobileNumber;
    }

    public String getCustomerBirthDate() {
        return customerBirthDate;
    }

    public String getCustomerCIF() {
        return customerCIF;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerTypeCode() {
        return customerTypeCode;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public SelectedShippingAddress getSelectedShippingAddress() {
        return selectedShippingAddress;
    }

    public void setCustomerBirthDate(String customerBirthDate) {
        this.customerBirthDate = customerBirthDate;
    }

    public void setCustomerCIF(String customerCIF) {
        this.customerCIF = customerCIF;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerTypeCode(String customerTypeCode) {
        this.customerTypeCode = customerTypeCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setSelectedShippingAddress(SelectedShippingAddress selectedShippingAddress) {
        this.selectedShippingAddress = selectedShippingAddress;
    }
}
