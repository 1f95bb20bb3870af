/*
 * Request callback for the shipping info lookup that keeps what is needed to repeat it; retries go
 * straight to requestShippingInfo, and cancel never finishes the activity because the constructor
 * used leaves finishOnCancel false.
 */
package unnamed;

import android.app.Activity;

import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

public class ShippingInfoRequest extends RequestCallback {
    public final ShippingManager manager;
    public final Activity retryActivity;
    public final OnRequestComplete retryCallback;

    public ShippingInfoRequest(ShippingManager manager, OnRequestComplete callback, Activity activity, Class responseType,
                               boolean retryOnError, Activity retryActivity, OnRequestComplete retryCallback) {
        super(callback, activity, responseType, retryOnError);
        this.manager = manager;
        this.retryActivity = retryActivity;
        this.retryCallback = retryCallback;
    }

    @Override
    public Runnable createRetryAction() {
        return new ShippingInfoRetry(this);
    }


}
