/*
 * One field of the MIGS 3-D Secure form (migsRequest.migsRequestParams): its code, e.g.
 * vpc_ReturnURL, and its value.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class MigsRequestParam {

    @SerializedName("code")
    private String code;
    @SerializedName("value")
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
