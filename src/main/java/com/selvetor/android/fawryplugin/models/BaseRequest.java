/*
 * Gson-serialized header shared by outgoing requests, holding the merchant, the sender and
 * receiver codes, the message code, the type and the language. The two-argument constructor fills
 * in type and language itself, while the Merchant constructor leaves them null for the caller to
 * set.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.google.gson.annotations.SerializedName;

public class BaseRequest {
    @SerializedName("merchant")
    public Merchant merchant;
    /**
     * JSON key names come from the annotations, so renaming a Java field leaves keys such as
     * recieverCode and messagCode unchanged.
     */
    @SerializedName("recieverCode")
    public String receiverCode;

    public static final transient String  ENGLISH_LANGUAGE = "en-gb" ;
    public static final transient String  ARABIC_LANGUAGE = "ar-gb";

    @SerializedName("senderCode")
    public String senderCode;
    /**
     * Marked transient so Gson never writes it as a key; its value reaches the JSON only after
     * being copied into the type field.
     */
    private final transient String REQUEST_TYPE  = "BillRequestDataModel";
    @SerializedName("type")
    public String type;
    @SerializedName("messagCode")
    public String messageCode;
    @SerializedName("language")
    public String language;

    public BaseRequest(String merchant,String messageCode){
        this.merchant=new Merchant(merchant);
        this.type =  REQUEST_TYPE ;
        this.messageCode=messageCode;
        // Any language value other than en, for example ar, selects ARABIC_LANGUAGE.
        // FawrySdk.language and its value must both be non-null here, or this line throws a
        // NullPointerException.
        this.language = FawrySdk.language.getValue().equals("en") ? ENGLISH_LANGUAGE : ARABIC_LANGUAGE;
    }
    public BaseRequest(Merchant merchant){
        this.merchant=merchant;
    }

    public String getLanguage() {
        return language;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public String getReceiverCode() {
        return receiverCode;
    }

    public String getSenderCode() {
        return senderCode;
    }

    public String getType() {
        return type;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public void setReceiverCode(String receiverCode) {
        this.receiverCode = receiverCode;
    }

    public void setSenderCode(String senderCode) {
        this.senderCode = senderCode;
    }

    public void setType(String type) {
        this.type = type;
    }



}
