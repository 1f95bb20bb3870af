/*
 * Holds the one cart that the payment flow shares. The cart keeps the bill items, the chosen
 * payment method, the wallet, the coupon and the installment plan, plus a TotalCost list of costs
 * found by their code strings. Setting the items recomputes the "order_amount" cost, and discounts
 * and shipping change that list in place. buildBillRequest combines this state with FawrySdk,
 * ShippingManager and CustomerDataManager into a BillUploadRequest. uploadBill, sendMigsRequest
 * and payAnonymously post that request through ApiClient, each with a task whose retry calls the
 * same method again.
 */
package unnamed;

import android.app.Activity;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.exceptions.AppException;
import com.selvetor.android.fawryplugin.models.AnonymousPayResponse;
import com.selvetor.android.fawryplugin.models.BaseRequest;
import com.selvetor.android.fawryplugin.models.Bill;
import com.selvetor.android.fawryplugin.models.BillItem;
import com.selvetor.android.fawryplugin.models.BillUploadRequest;
import com.selvetor.android.fawryplugin.models.BillUploadResponse;
import com.selvetor.android.fawryplugin.models.Cost;
import com.selvetor.android.fawryplugin.models.CouponValidationRequest;
import com.selvetor.android.fawryplugin.models.InstallmentPlanModel;
import com.selvetor.android.fawryplugin.models.MigsResponseWrapper;
import com.selvetor.android.fawryplugin.models.PaymentMethod;
import com.selvetor.android.fawryplugin.models.TotalCost;
import com.selvetor.android.fawryplugin.models.WalletAccount;
import com.selvetor.android.fawryplugin.utils.MyFawryUtils;
import com.selvetor.android.fawryplugin.utils.UiUtils;
import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

import java.util.List;

/**
 * CartManager class where will user select items, payment methods and construct the bill object
 */

public class CartManager {


    /**
     * Created lazily by getInstance. Being public and static, every caller sees the same cart
     * until clearInstance sets it to null, and the next getInstance then builds a fresh cart.
     */
    public static CartManager instance;
    public AnonymousPayResponse anonymousPayResponse;
    public WalletAccount walletAccount;
    public PaymentMethod paymentMethod;
    public MyFawryUtils.FinancialServiceType financialServiceType;
    public List<BillItem> billItems;
    /**
     * Cost entries looked up by the codes "order_amount", "fixed_fees", "cod_fees" and
     * "shipping_fees". The list is created in the constructor and is not reassigned inside this
     * class.
     */
    public TotalCost totalCost;
    public MigsResponseWrapper migsResponse;
    public String anonymousPaymentMigsParameter;
    public BillUploadResponse billUploadResponse;
    public CouponValidationRequest couponValidationRequest;
    public InstallmentPlanModel installmentPlanModel;

    /**
     * Every new cart starts with a zero "fixed_fees" entry, so getFixedFeesCost normally finds one
     * without adding another.
     */
    public CartManager() {
        totalCost = new TotalCost();
        addFixedFeesCost();
    }

    public static CartManager getInstance() {
        if (instance == null) {
            instance = new CartManager();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public void setFinancialServiceType(MyFawryUtils.FinancialServiceType financialServiceType) {
        this.financialServiceType = financialServiceType;
    }

    public void setAnonymousPaymentMigsParameter(String anonymousPaymentMigsParameter) {
        this.anonymousPaymentMigsParameter = anonymousPaymentMigsParameter;
    }

    public AnonymousPayResponse getAnonymousPayResponse() {
        return anonymousPayResponse;
    }

    public List<BillItem> getBillItems() {
        return billItems;
    }

    public BillUploadResponse getBillUploadResponse() {
        return billUploadResponse;
    }

    /**
     * Returns the first cost whose code is "cod_fees". Returns null when there is no total cost,
     * no list or no such entry.
     */
    public Cost getCodFeesCost() {
        Cost codFeeCost = null;
        if (totalCost != null && totalCost.getCosts() != null) {
            List<Cost> costs = totalCost.getCosts();

            for (Cost cost : costs) {
                if (cost.getCode().equals("cod_fees")) {
                    codFeeCost = cost;
                    break;
                }
            }
        }

        return codFeeCost;
    }

    public CouponValidationRequest getCouponValidationRequest() {
        return couponValidationRequest;
    }

    public MyFawryUtils.FinancialServiceType getFinancialServiceType() {
        return financialServiceType;
    }

    /**
     * Unlike the other lookups this loop does not break, so with several "fixed_fees" entries the
     * last one is returned. When there is none, a zero entry is appended and returned, so a
     * returned value is never null.
     */
    public Cost getFixedFeesCost() {
        Cost fixedFeesCost = null;
        if (totalCost != null && totalCost.getCosts() != null) {
            List<Cost> costs = totalCost.getCosts();
            for (Cost cost : costs) {
                if (cost.getCode().equals("fixed_fees")) {
                    fixedFeesCost = cost;
                }
            }
        }
        if (fixedFeesCost == null) {
            fixedFeesCost = addFixedFeesCost();
        }

        return fixedFeesCost;
    }

    public MigsResponseWrapper getMigsResponse() {
        return migsResponse;
    }

    /**
     * Returns the first "order_amount" entry, or null. It stays null until setBillItems,
     * recalculateOrderAmount or updateOrderAmount has added one.
     */
    public Cost getOrderAmountCost() {
        Cost orderAmountCost = null;
        if (totalCost != null && totalCost.getCosts() != null) {
            List<Cost> costs = totalCost.getCosts();

            for (Cost cost : costs) {
                if (cost.getCode().equals("order_amount")) {
                    orderAmountCost = cost;
                    break;
                }
            }
        }

        return orderAmountCost;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public Cost getShippingFeesCost() {
        Cost shippingCost = null;

        if (totalCost != null && totalCost.getCosts() != null) {
            List<Cost> costs = totalCost.getCosts();

            for (Cost cost : costs) {
                if (cost.getCode().equals("shipping_fees")) {
                    shippingCost = cost;
                    break;
                }
            }
        }

        return shippingCost;
    }

    public TotalCost getTotalCost() {
        return totalCost;
    }

    /**
     * Sets the COD entry to 0 in place rather than removing it, so it stays in the cost list. Does
     * nothing when no entry exists.
     */
    public void resetCodFees() {
        Cost codFees = getCodFeesCost();
        if (codFees != null) {
            codFees.setValue(0);
        }
    }

    public void setBillUploadResponse(BillUploadResponse billUploadResponse) {
        this.billUploadResponse = billUploadResponse;
    }

    /**
     * Shows the progress dialog before posting. BillUploadTask keeps this cart, the activity and
     * the callback, so its retry calls uploadBill again, which rebuilds the request from the
     * cart's state at that time.
     */
    public void uploadBill(final Activity activity, final OnRequestComplete callback) {
        UiUtils.showProgressDialog(activity);
        BaseRequest baseRequest = buildBillRequest("BillUploadRq");

        RequestCallback requestCallback = new BillUploadTask(this, callback,
                activity, BillUploadResponse.class, true, activity, callback);

        ApiClient.getInstance().postRequest(baseRequest, requestCallback);
    }

    /**
     * Same flow as uploadBill, with the "MigsRequest" message id and a MigsResponseWrapper result.
     * The extra false goes to the RequestCallback isFinish parameter.
     */
    public void sendMigsRequest(final Activity activity, final OnRequestComplete callback) {
        UiUtils.showProgressDialog(activity);
        BaseRequest baseRequest = buildBillRequest("MigsRequest");

        RequestCallback requestCallback = new MigsRequestTask(this, callback,
                activity, MigsResponseWrapper.class, true, false, activity, callback);

        ApiClient.getInstance().postRequest(baseRequest, requestCallback);
    }

    public void setAnonymousPayResponse(AnonymousPayResponse anonymousPayResponse) {
        this.anonymousPayResponse = anonymousPayResponse;
    }

    public void setWalletAccount(WalletAccount walletAccount) {
        this.walletAccount = walletAccount;
    }

    /**
     * Sums price times quantity over all items, using priceAfterDiscount when present and the item
     * price otherwise. For example, 90 x 2 with a discount plus 50 x 1 without one gives 230. With
     * no items the order amount becomes 0.
     */
    public void recalculateOrderAmount() {
        double subTotal = 0;

        if (this.billItems != null) {
            for (BillItem billItem : billItems) {
                if (billItem.getPriceAfterDiscount() != null) {
                    subTotal += Double.valueOf(billItem.getPriceAfterDiscount()) * Double.valueOf(billItem.getFawryItemQuantity());
                } else {
                    subTotal += Double.valueOf(billItem.getFawryItemPrice()) * Double.valueOf(billItem.getFawryItemQuantity());
                }

            }
        }

        // Goes through updateOrderAmount, so an existing entry is changed in place and no second
        // "order_amount" is added.
        this.updateOrderAmount(new Cost(R.string.cost_order_amount, "order_amount", subTotal));
    }

    /**
     * Only the value of the given cost is copied onto an existing entry. Its title and code are
     * used only when it is appended as the first shipping entry.
     */
    public void updateShippingFees(Cost shippingFeesCost) {
        Cost currentShippingCost = getShippingFeesCost();

        if (currentShippingCost != null) {
            currentShippingCost.setValue(shippingFeesCost.getValue());
        } else {
            addCost(shippingFeesCost);
        }
    }

    public void setMigsResponse(MigsResponseWrapper migsResponse) {
        this.migsResponse = migsResponse;

    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * Same flow as uploadBill, with the "AnonymousPay" message id, an AnonymousPayResponse result
     * and AnonymousPayTask for the retry.
     */
    public void payAnonymously(final Activity activity, final OnRequestComplete callback) {
        UiUtils.showProgressDialog(activity);
        BaseRequest baseRequest = buildBillRequest("AnonymousPay");
        RequestCallback requestCallback = new AnonymousPayTask(this, callback,
                activity, AnonymousPayResponse.class, true, false, activity, callback);

        ApiClient.getInstance().postRequest(baseRequest, requestCallback);
    }

    public void setBillItems(List<BillItem> billItems) {
        this.billItems = billItems;
        this.recalculateOrderAmount();
    }

    /**
     * Builds a new request on every call from the cart fields and the static FawrySdk settings.
     * Nothing is cached, so a retry picks up any change made since the first attempt.
     */
    public final BaseRequest buildBillRequest(String requestMsgId) {
        BillUploadRequest billUploadRequest = new BillUploadRequest(FawrySdk.merchantID, requestMsgId);

        Bill bill = new Bill(billItems);
        // The payment method is read from the shared instance, not from this object. The two agree
        // when this cart is the one getInstance returns.
        bill.setPaymentMethod(CartManager.getInstance().getPaymentMethod());

        bill.setMerchantRefNum(FawrySdk.merchantRefNum);

        int merchantOrderExpiryInHours = FawrySdk.orderExpiryInHours;

        // An expiry of 0 or -1 leaves the field out. Any other value, such as 24, is sent as the
        // string "24".
        if (merchantOrderExpiryInHours != 0 && merchantOrderExpiryInHours != -1) {
            bill.setMerchantOrderExipry(String.valueOf(merchantOrderExpiryInHours));
        }

        bill.setCurrencyCode("EGP");
        // If getBillItemsCost throws AppException, the trace is printed and the total amount stays
        // unset. The request is still built and returned.
        try {
            bill.setTotalAmount(bill.getBillItemsCost());
        } catch (AppException e) {
            e.printStackTrace();
        }



        bill.setWalletAccount(walletAccount);

        // The MIGS parameter, the coupon and the installment plan are set on the request only when
        // they are not null.
        if (anonymousPaymentMigsParameter != null) {
            billUploadRequest.setAnonymousPaymentMigsRequestParameter(anonymousPaymentMigsParameter);
        }

        if(couponValidationRequest != null) {
            billUploadRequest.setCouponValidationRequest(couponValidationRequest);
        }

        if (installmentPlanModel != null) {
            billUploadRequest.setInstallmentPlanModel(installmentPlanModel);
        }

        billUploadRequest.setSenderCode(FawrySdk.merchantID);
        billUploadRequest.setReceiverCode("FAWRY");

        bill.setDeliveryDataModel(ShippingManager.getInstance().getDeliveryData());

        // Allowed methods are restricted only when the SDK was given a payment method other than
        // NONE. This line dereferences the cart's payment method, so setPaymentMethod must have
        // been called first in that case.
        if (FawrySdk.paymentMethod != null && FawrySdk.paymentMethod != FawrySdk.PaymentMethod.NONE) {
            bill.setAllowedPaymentMethods(CartManager.getInstance().getPaymentMethod().getCode());
        }

        billUploadRequest.setBill(bill);

        billUploadRequest.setCustomerData(CustomerDataManager.getInstance().getCustomerData());

        // Signing comes last, after the bill and customer data are on the request, so
        // buildBillSignature receives the complete request. A signature supplied in
        // FawrySdk.signature is used as is instead.
        if (BillSigner.isSignatureEnabled()) {
            String signature = FawrySdk.signature;

            if (signature != null) {
                bill.setSignature(signature);
            } else {
                bill.setSignature(BillSigner.buildBillSignature(billUploadRequest));
            }

            billUploadRequest.setBill(bill);
        }

        DebugLog.logWithTag("BillRequestSign", "After Hash:" + bill.getSignature());

        return billUploadRequest;
    }

    /**
     * Keeps a single "order_amount" entry: an existing one takes the new value, otherwise the
     * given cost is appended.
     */
    public void updateOrderAmount(Cost orderAmountCost) {
        Cost currentCost = getOrderAmountCost();

        if (currentCost != null) {
            currentCost.setValue(orderAmountCost.getValue());
        } else {
            addCost(orderAmountCost);
        }
    }

    public void addCost(Cost cost) {
        totalCost.getCosts().add(cost);
    }

    public Cost addFixedFeesCost() {
        Cost fixedFees = new Cost(R.string.cost_fixed_fees, "fixed_fees", 0);
        addCost(fixedFees);
        return fixedFees;
    }

    /**
     * Keeps a single "cod_fees" entry: an existing one takes the new value, otherwise a new entry
     * is appended.
     */
    public void addCodFees(int codFees) {
        Cost codCost = new Cost(R.string.cost_cod, "cod_fees", codFees);
        if (getCodFeesCost() != null) {
            getCodFeesCost().setValue(codFees);
        } else {
            addCost(codCost);
        }
    }

    /**
     * Matches cart items to the filtered items by SKU, copies the discount value and the
     * discounted price, and also sets the item price to that discounted price. If any item
     * matched, the amount is recomputed from the items. Otherwise discountValue is taken off the
     * whole order, for example 500 - 50 = 450. When filteredBillItems is non-empty, billItems must
     * be non-null.
     */
    public void applyDiscounts(List<BillItem> filteredBillItems, double discountValue) {
        boolean itemsFiltered = false;
        if (filteredBillItems != null && !filteredBillItems.isEmpty()) {
            for (BillItem billItem : this.billItems) {
                for (BillItem filteredBillItem : filteredBillItems) {
                    if (billItem.getFawryItemSKU().equals(filteredBillItem.getFawryItemSKU())) {
                        itemsFiltered = true;
                        billItem.setDiscountValue(filteredBillItem.getDiscountValue());
                        billItem.setPriceAfterDiscount(filteredBillItem.getPriceAfterDiscount());
                        billItem.setPrice(filteredBillItem.getPriceAfterDiscount());
                    }
                }
            }
        }

        if (itemsFiltered) {
            this.recalculateOrderAmount();
        } else {
            subtractFromOrderAmount(discountValue);
        }

    }

    /**
     * Needs an existing "order_amount" entry, because getOrderAmountCost() is dereferenced
     * directly. A discount larger than the amount gives a negative value, since no lower bound is
     * applied.
     */
    public final void subtractFromOrderAmount(double discountValue) {
        double newOrderAmount = getOrderAmountCost().getValue() - discountValue;
        updateOrderAmount(new Cost(R.string.cost_order_amount, "order_amount", newOrderAmount));
    }

    public void setCouponValidationRequest(CouponValidationRequest couponValidationRequest) {
        this.couponValidationRequest = couponValidationRequest;
    }

    public void setSelectedInstallment(InstallmentPlanModel installmentPlanModel) {
        this.installmentPlanModel = installmentPlanModel;
    }

    public InstallmentPlanModel getSelectedInstallment() {
        return installmentPlanModel;
    }
}
