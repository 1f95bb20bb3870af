/*
 * RequestCallback for CartManager.payAnonymously, built with retry on and isFinish off. It stores
 * the cart, activity and callback, so createRetryAction can return an AnonymousPayRetry that
 * rebuilds and resends the payment.
 */
package unnamed;

import android.app.Activity;

import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

public class AnonymousPayTask extends RequestCallback {

    public final OnRequestComplete payCallback;
    public final CartManager cartManager;
    public final Activity payActivity;

    public AnonymousPayTask(CartManager cartManager, OnRequestComplete onRequestCompleteCallback, Activity loaderParentView,
                             Class resultClass, boolean retry, boolean isFinish, Activity payActivity, OnRequestComplete payCallback) {
        super(onRequestCompleteCallback, loaderParentView, resultClass, retry, isFinish);
        this.cartManager = cartManager;
        this.payActivity = payActivity;
        this.payCallback = payCallback;
    }

    @Override
    public Runnable createRetryAction() {
        return new AnonymousPayRetry(this);
    }
}
