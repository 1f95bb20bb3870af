/*
 * Lazily created singleton that requests lookup data and shipping fees over the API and holds the
 * chosen courier and delivery option for later steps. Each request shows a progress dialog that
 * RequestCallback hides on both response and error. fetchShippingInfo answers from the
 * shippingInfo field when it is set and sends a request otherwise.
 */
package unnamed;

import android.app.Activity;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.exceptions.AppException;
import com.selvetor.android.fawryplugin.models.BaseRequest;
import com.selvetor.android.fawryplugin.models.Bill;
import com.selvetor.android.fawryplugin.models.BillItem;
import com.selvetor.android.fawryplugin.models.CalculateShippingFeesRequest;
import com.selvetor.android.fawryplugin.models.CalculateShippingFeesResponse;
import com.selvetor.android.fawryplugin.models.Cost;
import com.selvetor.android.fawryplugin.models.Courier;
import com.selvetor.android.fawryplugin.models.DeliveryDataModel;
import com.selvetor.android.fawryplugin.models.ShippingInfoResponse;
import com.selvetor.android.fawryplugin.utils.UiUtils;
import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

import java.util.ArrayList;
import java.util.List;

public class ShippingManager {
    public static ShippingManager instance;
    public Courier courier;
    public DeliveryDataModel deliveryData;

    public ShippingInfoResponse shippingInfo;

    /**
     * Made on first use; after clearInstance the next call creates a fresh instance with no
     * courier, delivery or lookup data.
     */
    public static ShippingManager getInstance() {
        if (instance == null) {
            instance = new ShippingManager();
        }
        return instance;
    }

    public void setCourier(Courier courier) {
        this.courier = courier;
    }

    public Courier getCourier() {
        return courier;
    }

    public DeliveryDataModel getDeliveryData() {
        return deliveryData;
    }

    public static void clearInstance() {
        instance = null;
    }

    public final BaseRequest buildBaseRequest() {
        // Lookup request carrying the merchant ID and the GetGovLookupRq type.
        return new BaseRequest(FawrySdk.merchantID, "GetGovLookupRq");
    }

    public void setDeliveryData(DeliveryDataModel deliveryData) {
        this.deliveryData = deliveryData;
    }

    public void fetchShippingFees(Activity activity, OnRequestComplete callback) {
        UiUtils.showProgressDialog(activity);
        CalculateShippingFeesRequest request = buildShippingFeesRequest();
        // Retry on error is on and finish on cancel is off; the same activity and callback are
        // passed again so a retry can rerun this method.
        ApiClient.getInstance().postRequest(request, new ShippingFeesRequest(this, callback, activity,
                CalculateShippingFeesResponse.class, true, false, activity, callback));
    }

    public void fetchShippingInfo(Activity activity, OnRequestComplete callback) {
        if (shippingInfo == null) {
            requestShippingInfo(activity, callback);
        } else {
            // A stored shippingInfo is delivered at once, with no progress dialog and no network
            // call.
            callback.onSuccess(shippingInfo);
        }
    }

    public void requestShippingInfo(Activity activity, OnRequestComplete callback) {
        UiUtils.showProgressDialog(activity);
        BaseRequest request = buildBaseRequest();
        ApiClient.getInstance().postRequest(request, new ShippingInfoRequest(this, callback, activity, ShippingInfoResponse.class,
                true, activity, callback));
    }


    public final CalculateShippingFeesRequest buildShippingFeesRequest() {
        // Copies the cart items into a new list, so the bill does not hold the cart's own list.
        List<BillItem> productModels = new ArrayList<>();
        productModels.addAll(CartManager.getInstance().getBillItems());
        Bill bill = new Bill(productModels);
        try {
            // Recomputes the cart's order amount from the bill before sending; if that throws
            // AppException the error is only printed and the request is still built.
            CartManager.getInstance().updateOrderAmount(new Cost(R.string.cost_order_amount, "order_amount", bill.getBillItemsCost()) );
        } catch (AppException e) {
            e.printStackTrace();
        }
        // The merchant ID serves as both merchant and sender code, and the customer data,
        // including any address the fragment saved, goes with the bill.
        CalculateShippingFeesRequest request = new CalculateShippingFeesRequest(FawrySdk.merchantID, "GetShippingFeesRq", bill,
                CustomerDataManager.getInstance().getCustomerData());
        request.setSenderCode(FawrySdk.merchantID);
        request.setReceiverCode("FAWRY");
        return request;
    }

}
