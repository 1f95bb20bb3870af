/*
 * Sends coupon validation requests and holds the coupon bill items set by other code.
 * validateCoupon shows a progress dialog, then posts the request with a JSON Accept header and the
 * merchant ID from FawrySdk under the "merchantAccNo" path parameter. The response is handled by a
 * CouponValidationCallback. Its retry action calls validateCoupon again on this same manager with
 * the original activity, request and listener, so each retry shows a new progress dialog and sends
 * a new request.
 */
package unnamed;

import android.app.Activity;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.selvetor.android.fawryplugin.models.CouponBillItem;
import com.selvetor.android.fawryplugin.models.CouponValidationRequest;
import com.selvetor.android.fawryplugin.models.CouponValidationResponse;
import com.selvetor.android.fawryplugin.utils.UiUtils;
import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages coupon-related operations within the application.
 * <p>
 * The CouponManager handles the validation of coupons and stores a list of
 * {@link CouponBillItem} objects. It is accessed as a lazily created singleton.
 * </p>
 */
public class CouponManager {

    /**
     * Null until the first getInstance call creates it; later calls return the same object.
     */
    public static CouponManager instance;
    public List<CouponBillItem> billItems;

    public static CouponManager getInstance() {

        if(instance == null){
            instance = new CouponManager();
        }
        return instance;

    }

    public void validateCoupon(Activity activity ,CouponValidationRequest request,
                               final OnRequestComplete onRequestComplete){
        UiUtils.showProgressDialog(activity);
        Map<String,String> postPathParams = new HashMap<>();
        postPathParams.put("merchantAccNo", FawrySdk.merchantID);
        Map<String,String> postHeaders = new HashMap<>();
        postHeaders.put("Accept", "application/json");
        // The same activity and listener are passed twice: once for the base RequestCallback, and
        // once to be kept for retries. The flags go in as isVerbose true and isSilent false.
        ApiClient.getInstance().postRequest(request,
                new CouponValidationCallback(
                        this,
                        onRequestComplete,
                        activity,
                        CouponValidationResponse.class,
                        true,
                        false,
                        activity,
                        request,
                        onRequestComplete
                ),
                "/ECommerceWeb/api/merchant/promo/coupons/validate",
                postHeaders,
                postPathParams);
    }

    public void setBillItems(List<CouponBillItem> billItems) {
        // Stores the reference as given, with no copy and no null check.
        this.billItems = billItems;
    }

    public List<CouponBillItem> getBillItems() {
        return this.billItems;
    }


}
