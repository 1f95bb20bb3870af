/*
 * RequestCallback for CartManager.sendMigsRequest, built with retry on and isFinish off. It stores
 * the cart, activity and callback, so createRetryAction can return a MigsRequestRetry that
 * rebuilds and resends the MIGS request.
 */
package unnamed;

import android.app.Activity;

import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

public class MigsRequestTask extends RequestCallback {

    public final Activity migsActivity;
    public final OnRequestComplete migsCallback;
    public final CartManager cartManager;

    public MigsRequestTask(CartManager cartManager, OnRequestComplete onRequestCompleteCallback,
                           Activity loaderParentView, Class resultClass, boolean retry, boolean isFinish, Activity migsActivity, OnRequestComplete migsCallback) {
        super(onRequestCompleteCallback, loaderParentView, resultClass, retry, isFinish);
        this.cartManager = cartManager;
        this.migsActivity = migsActivity;
        this.migsCallback = migsCallback;
    }

    @Override
    public Runnable createRetryAction() {
        return new MigsRequestRetry(this);
    }
}
