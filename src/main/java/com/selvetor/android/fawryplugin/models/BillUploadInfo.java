/*
 * Gson model wrapping a single BillInfo under the JSON key billInfo; BillUploadResponse holds it
 * under billUploadInfo.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class BillUploadInfo {

    @SerializedName("billInfo")
    private BillInfo billInfo;

    public BillInfo getBillInfo() {
        return billInfo;
    }

    public void setBillInfo(BillInfo billInfo) {
        this.billInfo = billInfo;
    }


}
