/*
 * Callback for coupon validation that keeps everything needed to resend the request. The first
 * five constructor arguments go to RequestCallback. The manager, host activity, request and
 * listener are kept as final fields for retry. createRetryAction wraps this callback in a
 * CouponRetryTask, whose run starts a new validation, and with it a new callback, from these saved
 * values.
 */
package unnamed;

import android.app.Activity;

import com.selvetor.android.fawryplugin.models.CouponValidationRequest;
import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

public class CouponValidationCallback extends RequestCallback {

    public final CouponManager couponManager;
    public final Activity hostActivity;
    public final CouponValidationRequest request;
    public final OnRequestComplete completeListener;

    public CouponValidationCallback(CouponManager couponManager,
                                    OnRequestComplete onRequestComplete,
                                    Activity activity, Class<?> responseClass,
                                    boolean isVerbose, boolean isSilent,
                                    Activity hostActivity,
                                    CouponValidationRequest request,
                                    OnRequestComplete completeListener) {
        super(onRequestComplete, activity, responseClass, isVerbose, isSilent);
        this.couponManager = couponManager;
        this.hostActivity = hostActivity;
        this.request = request;
        this.completeListener = completeListener;
    }

    @Override
    public Runnable createRetryAction() {
        // Each call returns a new task bound to this callback.
        return new CouponRetryTask(this);
    }
}
