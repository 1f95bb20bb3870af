/*
 * Holds the customer reference number read from the capitalised JSON key CustRefNum.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class CustomerProperties {
    @SerializedName("CustRefNum")
    public String custRefNumber;

    public String getCustRefNumber() {
        return custRefNumber;
    }
}
