/*
 * RequestCallback for the "BillUploadRq" post made by CartManager.uploadBill, with retry turned
 * on. It keeps the cart, activity and callback, so createRetryAction can return a BillUploadRetry
 * that repeats the same upload.
 */
package unnamed;

import android.app.Activity;

import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

public class BillUploadTask extends RequestCallback {

    public final OnRequestComplete uploadCallback;
    public final CartManager cartManager;
    public final Activity uploadActivity;

    public BillUploadTask(CartManager cartManager, OnRequestComplete onRequestCompleteCallback,
                          Activity loaderParentView, Class resultClass, boolean retry, Activity uploadActivity, OnRequestComplete onRequestCompleteCallback1) {
        super(onRequestCompleteCallback, loaderParentView, resultClass, retry);

        this.cartManager = cartManager;
        this.uploadActivity = uploadActivity;
        this.uploadCallback = onRequestCompleteCallback1;
    }

    @Override
    public Runnable createRetryAction() {
        return new BillUploadRetry(this);
    }
}
