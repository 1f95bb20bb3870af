/*
 * Gson model of four card-scheme flags; any key missing from the JSON leaves its flag false.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class AccTypeInfo {

    @SerializedName("MC")
    public boolean MC;
    @SerializedName("MCV")
    public boolean MCV;
    @SerializedName("SDA")
    public boolean SDA;
    @SerializedName("VC")
    public boolean VC;

    public boolean isMCV() {
        return MCV;
    }

    /**
     * Reads the MC flag, and isVisaCardNeed3DSecure reads VC the same way; these two flags have no
     * setters and are changed only through direct public field access.
     */
    public boolean isMasterCardNeed3DSecure() {
        return MC;
    }

    public boolean isSDA() {
        return SDA;
    }

    public boolean isVisaCardNeed3DSecure() {
        return VC;
    }

    public void setMCV(boolean MCV) {
        this.MCV = MCV;
    }

    public void setSDA(boolean SDA) {
        this.SDA = SDA;
    }
}
