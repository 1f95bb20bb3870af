/*
 * Retry action that repeats the shipping fees request with the activity and callback kept in the
 * request callback.
 */
package unnamed;

public class ShippingFeesRetry implements Runnable {
    public final ShippingFeesRequest request;

    public ShippingFeesRetry(ShippingFeesRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.manager.fetchShippingFees(request.retryActivity, request.retryCallback);
    }
}
