/*
 * Retry action that resends the shipping info lookup directly, skipping the manager's check for
 * stored data.
 */
package unnamed;

public class ShippingInfoRetry implements Runnable {
    public final ShippingInfoRequest request;

    public ShippingInfoRetry(ShippingInfoRequest callback) {
        this.request = callback;
    }

    @Override
    public void run() {
        request.manager.requestShippingInfo(request.retryActivity, request.retryCallback);
    }
}
