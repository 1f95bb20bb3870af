/*
 * Keeps the merchant configuration response in a lazily created, process-wide singleton and
 * answers questions from it: which payment methods checkout may offer, the coupon partner id and
 * whether shipping is mandatory. Payment-method lists are filtered against the shipping manager's
 * delivery data, dropping disabled methods and blocked cash on delivery. reset() drops the
 * instance, so the next getInstance call starts empty.
 */
package unnamed;

import android.app.Activity;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.selvetor.android.fawryplugin.models.AccTypeInfo;
import com.selvetor.android.fawryplugin.models.BaseRequest;
import com.selvetor.android.fawryplugin.models.DeliveryDataModel;
import com.selvetor.android.fawryplugin.models.Merchant;
import com.selvetor.android.fawryplugin.models.MerchantResponse;
import com.selvetor.android.fawryplugin.models.PaymentMethod;
import com.selvetor.android.fawryplugin.utils.UiUtils;
import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardManager {
    /**
     * Created on the first getInstance call without synchronization and discarded by reset.
     */
    private static CardManager instance;
    private MerchantResponse merchantResponse;
    private Merchant merchant;

    //region get instance and reset
    public static CardManager getInstance() {
        if (instance == null) {
            instance = new CardManager();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }
    //endregion

    public void getMerchant(Activity activity, OnRequestComplete onRequestComplete) {
        // A cached merchant goes to the callback at once; otherwise a request is sent and the
        // callback gets the result.
        if (merchant == null) {
            requestMerchantInfo(activity, onRequestComplete);
        } else {
            onRequestComplete.onSuccess(merchant);
        }
    }

    public AccTypeInfo getCardConfig() {
        return merchantResponse != null ? merchantResponse.getAccTypeInfo() : null;
    }

    private void requestMerchantInfo(final Activity activity, final OnRequestComplete onRequestComplete) {
        final BaseRequest baseRequest = buildMerchantRequest();
        // Shows a progress dialog before posting. The retry action repeats the same request with
        // the same activity and callback.
        UiUtils.showProgressDialog(activity);
        ApiClient.getInstance().postRequest(baseRequest,
                new RequestCallback(onRequestComplete, activity, MerchantResponse.class, true, true) {
                    @Override
                    public Runnable createRetryAction() {
                        return new Runnable() {
                            @Override
                            public void run() {
                                requestMerchantInfo(activity, onRequestComplete);
                            }
                        };
                    }
                });

    }

    public String getPromoPartnerId2() {
        // There is no null check here, so merchantResponse must already be set.
        return merchantResponse.getMerchantDataModel().getPromoPartnerId();
    }

    private BaseRequest buildMerchantRequest() {
        return new BaseRequest(FawrySdk.merchantID, "GetMerchantInfoRq");
    }

    public MerchantResponse getMerchantResponse() {
        return merchantResponse;
    }

    public void setMerchantResponse(MerchantResponse merchantResponse) {
        this.merchantResponse = merchantResponse;
    }

    /**
     * checks if any of the payment methods is of type 3
     *
     * @return true if at least 1 payment method is of type 3, false otherwise
     */
    public boolean hasCardPaymentMethod() {
        if (merchantResponse != null) {
            List<PaymentMethod> paymentMethods = merchantResponse.getPaymentMethods();
            if (paymentMethods != null) {
                for (PaymentMethod method : paymentMethods) {
                    if (3 == method.getType()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Installments are offered for card payments once the merchant is loaded; which plans show is
     * up to the merchant's plans for the card brand (InstallmentPlanManager).
     */
    public boolean isInstallmentsEnabled() {
        return merchantResponse != null;
    }

    public boolean isShippingMandatory() {
        // Exact, case-sensitive match against "Mandatory"; needs a loaded response.
        return merchantResponse.getShippingStatus().equals("Mandatory");
    }

    public List<PaymentMethod> getPaymentMethods() {
        if (merchantResponse != null) {
            List<PaymentMethod> paymentMethods = merchantResponse.getPaymentMethods();
            if (paymentMethods != null) {
                // Removes disabled methods, blocked cash on delivery and type -1 through the
                // iterator, which edits the list the response returned. The result may be empty,
                // and is null without a response or a list.
                for (Iterator<PaymentMethod> iterator = paymentMethods.iterator(); iterator.hasNext(); ) {
                    PaymentMethod method = iterator.next();
                    if (!method.isEnable() || isCodBlocked(method) || method.getType() == -1) {
                        iterator.remove();
                    }
                }
                // there is a chance that there is no enabled merchantMethod

                return paymentMethods;
            }
        }
        return null;
    }

    public List<FawrySdk.PaymentMethod> getSdkPaymentMethods() {
        if (merchantResponse != null) {
            List<PaymentMethod> paymentMethods = merchantResponse.getPaymentMethods();
            List<FawrySdk.PaymentMethod> newPaymentMethods = new ArrayList<>();
            if (paymentMethods != null) {
                for (Iterator<PaymentMethod> iterator = paymentMethods.iterator(); iterator.hasNext(); ) {
                    PaymentMethod method = iterator.next();
                    // Same filter as getPaymentMethods, except that type -1 methods are kept and
                    // mapped to their SDK type.
                    if (!method.isEnable() || isCodBlocked(method)) {
                        iterator.remove();
                    } else {
                        newPaymentMethods.add(method.getPaymentMethodSDKType());
                    }
                }
                return newPaymentMethods;
            }
        }
        return null;
    }

    public PaymentMethod getPaymentMethodByType(int type) {
        List<PaymentMethod> paymentMethods = getPaymentMethods();
        PaymentMethod paymentMethodToBeReturned = null;
        // If several methods share the type, the last one wins, and the result is null if none
        // match. getPaymentMethods must return a list here.
        for (int i = 0; i < paymentMethods.size(); i++) {
            if (paymentMethods.get(i).getType() == type)
                paymentMethodToBeReturned = paymentMethods.get(i);
        }
        return paymentMethodToBeReturned;
    }

    private boolean isCodBlocked(PaymentMethod paymentMethod) {
        DeliveryDataModel deliveryData = ShippingManager.getInstance().getDeliveryData();
        // Blocks only type 2, and only when delivery data exists and reports the cash-on-delivery
        // fees outside the allowed range.
        return deliveryData != null && deliveryData.isCodFeesViolateAllowedRange() && paymentMethod.getType() == 2;
    }
}
