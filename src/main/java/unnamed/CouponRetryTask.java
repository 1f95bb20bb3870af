/*
 * Rerun action for a failed coupon validation: it calls validateCoupon again using the manager,
 * activity, request and listener kept on the callback.
 */
package unnamed;

public class CouponRetryTask implements Runnable{

    public final CouponValidationCallback validationCallback;

    public CouponRetryTask(CouponValidationCallback validationCallback) {
        this.validationCallback = validationCallback;
    }

    @Override
    public void run() {
        validationCallback.couponManager.validateCoupon(validationCallback.hostActivity,
                validationCallback.request,
                validationCallback.completeListener);
    }
}
