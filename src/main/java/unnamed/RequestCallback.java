/*
 * Base callback for API requests: it hides the progress dialog, parses the raw response and passes
 * the outcome to an OnRequestComplete as success or failure. On a transport error it reports
 * failure and, when retryOnError is set, shows a network error dialog whose retry button runs
 * createRetryAction from the subclass. finishOnCancel decides whether the dialog's cancel button
 * closes the activity.
 */
package unnamed;

import android.app.Activity;

import com.selvetor.android.fawryplugin.exceptions.AppException;
import com.selvetor.android.fawryplugin.exceptions.FawryException;
import com.selvetor.android.fawryplugin.models.RawResponse;
import com.selvetor.android.fawryplugin.utils.UiUtils;
import com.selvetor.android.fawryplugin.views.interfaces.OnRequestComplete;

public class RequestCallback {
    public OnRequestComplete callback;
    public Activity activity;
    public Class responseType;
    public boolean retryOnError;
    public boolean finishOnCancel;

    public RequestCallback(OnRequestComplete callback, Activity activity, Class responseType, boolean retryOnError) {
        this(callback, activity, responseType, retryOnError, false);
    }


    public RequestCallback(OnRequestComplete callback, Activity activity, Class responseType, boolean retryOnError, boolean finishOnCancel) {
        this.callback = callback;
        this.activity = activity;
        this.responseType = responseType;
        this.retryOnError = retryOnError;
        this.finishOnCancel = finishOnCancel;
    }

    public void handleResponse(RawResponse response, String method) {
        UiUtils.hideProgressDialog();
        Object parsedResponse;
        // GET responses go through parseResponse; any other method string, null included, goes
        // through parseBaseResponse.
        if ("GET".equals(method))
            parsedResponse = ResponseParser.parseResponse(activity, response, responseType);
        else
            parsedResponse = ResponseParser.parseBaseResponse(activity, response, responseType);
        // The parser hands back either the result or an exception; exceptions become failures,
        // with plain exceptions wrapped in AppException, and anything else is a success.
        if (parsedResponse instanceof FawryException)
            callback.onFailure((FawryException) parsedResponse);
        else if (parsedResponse instanceof AppException)
            callback.onFailure((AppException) parsedResponse);
        else if (parsedResponse instanceof Exception)
            callback.onFailure(new AppException((Exception) parsedResponse));
        else
            callback.onSuccess(parsedResponse);
    }

    public void handleError(Throwable t) {
        UiUtils.hideProgressDialog();
        // The failure callback runs before any dialog appears, so the caller is notified even when
        // a retry is offered.
        callback.onFailure(new AppException(t));
        if (retryOnError) {
            ErrorDialogs.showNetworkError(activity, t, createRetryAction(), finishOnCancel ? new ActivityFinisher(activity) : null,
                    "retry", finishOnCancel ? "close" : "cancel");
        }
    }

    // Subclasses supply the retry action
    public Runnable createRetryAction() {
        // Because the base version throws, retryOnError only works in a subclass that overrides
        // this method.
        throw null;
    }
}
