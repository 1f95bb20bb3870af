/*
 * Gson target for the fields common to every server response; AnonymousPayResponse extends it with
 * its own payload fields.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("description")
    public String description;
    @SerializedName("merchant")
    public Merchant merchant;
    /**
     * Gson fills each field only from the key named in its annotation, for example requestUUIDCode
     * from requestUID, so a payload spelled differently leaves that field null.
     */
    @SerializedName("messagCode")
    public String messageCode;
    @SerializedName("reason")
    public String reason;
    @SerializedName("recieverCode")
    public String receiverCode;
    @SerializedName("requestUID")
    public String requestUUIDCode;
    @SerializedName("senderCode")
    public String senderCode;
    /**
     * A primitive int, so a response without statusCode reads as 0 rather than null.
     */
    @SerializedName("statusCode")
    public int statusCode;
    @SerializedName("statusDescription")
    public String statusDescription;
    @SerializedName("type")
    public String type;

    public String getDescription() {
        return description;
    }

    /**
     * Returns statusDescription, or an empty string when it is null, so callers can show or
     * concatenate the result without a null check; getStatusDescription still returns the raw
     * null.
     */
    public String getFailureDetails() {
        return statusDescription == null ? "" : statusDescription;
    }




    public Merchant getMerchant() {
        return merchant;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public String getReason() {
        return reason;
    }

    public String getReceiverCode() {
        return receiverCode;
    }

    public String getRequestUUIDCode() {
        return requestUUIDCode;
    }

    public String getSenderCode() {
        return senderCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }



    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReceiverCode(String receiverCode) {
        this.receiverCode = receiverCode;
    }

    public void setRequestUUIDCode(String requestUUIDCode) {
        this.requestUUIDCode = requestUUIDCode;
    }

    public void setSenderCode(String senderCode) {
        this.senderCode = senderCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public void setType(String type) {
        this.type = type;
    }


}
