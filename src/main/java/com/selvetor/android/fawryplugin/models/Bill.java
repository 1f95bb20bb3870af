/*
 * Gson model of a merchant bill that owns the list of BillItems and the payment, delivery, wallet
 * and signature data sent with it. getBillItemsCost derives a total from each item's price and
 * quantity strings, and that total is separate from the stored totalAmount, which callers set
 * themselves. Any failure in the calculation comes out as an AppException.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.Plugininterfacing.PayableItem;
import com.selvetor.android.fawryplugin.exceptions.AppException;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bill {


    @SerializedName("allowedPaymentMethod")
    private String allowedPaymentMethods;
    @SerializedName("billItems")
    private List<BillItem> billItems;//fawry payable items
    @SerializedName("currencyCode")
    private String currencyCode;// the getter always returns "EGP"
    @SerializedName("deliveryType")
    private DeliveryDataModel deliveryDataModel;
    @SerializedName("merchantOrderExipry")
    private String merchantOrderExipry;
    @SerializedName("merchantRefNum")
    private String merchantRefNum;
    @SerializedName("paymentMethod")
    private PaymentMethod paymentMethod;
    @SerializedName("signature")
    private String signature;
    @SerializedName("totalAmount")
    private double totalAmount;
    @SerializedName("walletAccount")
    private WalletAccount walletAccount;

    /**
     * Only the item list is set here; every other field stays null, or 0 for totalAmount, until
     * its setter runs or Gson fills it.
     */
    public Bill(List<BillItem> billItems) {
        this.billItems = billItems;

    }

    public String getAllowedPaymentMethods() {
        return allowedPaymentMethods;
    }

    public List<BillItem> getBillItems() {
        return billItems;
    }

    public double getBillItemsCost() throws AppException {
        /**
         * calculates the cost of incoming recipt items
         */
        if (billItems == null) {
            // Reached only when the list is null; an empty list skips the loop below and returns
            // 0. The message goes to userMessage through the String constructor.
            throw new AppException("something goes wrong, the bill items cost can't be 0");
        } else {
            double total = 0;
            // Each item is read through the PayableItem getters, and its price and quantity
            // strings must parse with Double.valueOf. For items priced 10.5 with quantity 2 and
            // priced 3 with quantity 1, the total is 21 + 3 = 24.
            for (PayableItem item : billItems) {

                try {
                    double itemPrice =
                            (double) Double.valueOf(item.getFawryItemPrice());
                    double itemQuantity = Double.valueOf(item.getFawryItemQuantity());
                    total += itemPrice * itemQuantity;

                } catch (Exception exp) {
                    // A malformed number raises NumberFormatException and a null price, quantity
                    // or item raises NullPointerException; either one becomes the cause of an
                    // AppException and stops the whole sum.
                    throw new AppException(exp);
                }

            }
            return total;
        }
    }

    public String getCurrencyCode() {
        return "EGP";
    }

    public DeliveryDataModel getDeliveryDataModel() {
        return deliveryDataModel;
    }

    public String getMerchantOrderExipry() {
        return merchantOrderExipry;
    }

    public String getMerchantRefNum() {
        return merchantRefNum;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Not derived from the items: it holds whatever was set or deserialized, whatever
     * getBillItemsCost would return.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public WalletAccount getWalletAccount() {
        return walletAccount;
    }

    public void setAllowedPaymentMethods(String allowedPaymentMethods) {
        this.allowedPaymentMethods = allowedPaymentMethods;
    }

    public void setBillItems(List<BillItem> billItems) {
        this.billItems = billItems;
    }

    /**
     * Changes only the field that Gson serializes; getCurrencyCode does not read it.
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDeliveryDataModel(DeliveryDataModel deliveryDataModel) {
        this.deliveryDataModel = deliveryDataModel;
    }

    public void setMerchantOrderExipry(String merchantOrderExipry) {
        this.merchantOrderExipry = merchantOrderExipry;
    }

    public void setMerchantRefNum(String merchantRefNum) {
        this.merchantRefNum = merchantRefNum;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setWalletAccount(WalletAccount walletAccount) {
        this.walletAccount = walletAccount;
    }
}
