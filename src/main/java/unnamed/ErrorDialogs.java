/*
 * Turns failures into dialogs shown through UiUtils.showDialog. showNetworkError picks a title and
 * message from the throwable's type and passes along the caller's button labels and actions.
 * showFawryError shows a FawryException's message with a single close label taken from resources.
 */
package unnamed;

import android.app.Activity;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.exceptions.FawryException;
import com.selvetor.android.fawryplugin.utils.UiUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class ErrorDialogs {

    public static void showNetworkError(Activity activity, Throwable t, Runnable onPositiveBtnClick, Runnable onNegativeBtnClick, String positiveBtnText, String negativeBtnText) {
        String message;
        // The title starts as Network Error, which the two timeout branches keep. Connection and
        // unknown-host failures switch it to Connection Error, and any other throwable or null
        // falls to General Error. For example, a SocketTimeoutException gives the title Network
        // Error with the busy-server message.
        String title="Network Error";
        if (t != null) {
            if (t instanceof ConnectException) {
                message = "Connection Exception, make sure that you are connecting to the internet";
                title="Connection Error";
            } else if (t instanceof SocketTimeoutException) {
                message = "socket time out, seems that the server is busy or unreachable";
            } else if (t instanceof TimeoutException) {
                message = "time out exception, the server is unreachable";
            } else if (t instanceof UnknownHostException) {
                message = "unknown host exception, make sure that you have working internet connection";
                title="Connection Error";
            } else {
                title="General Error";
                message = "General Error, Contact your administrator ";
            }
        } else {
            title="General Error";
            message = "General Error, Contact your administrator ";
        }
        // Passes false as the cancelable flag, whereas showFawryError passes true.
        UiUtils.showDialog(activity,
                title,
                message,
                positiveBtnText,
                negativeBtnText,
                onPositiveBtnClick,
                onNegativeBtnClick,
                false);

    }

    public static void showFawryError(Activity activity, FawryException fawryException) {
        // Both actions are null and no negative label is set, so only the close label from
        // resources is supplied.
        Runnable onPositiveBtnClick = null;
        Runnable onNegativeBtnClick = null;
        String positiveBtnText = activity.getString(R.string.close_dilog_button);
        String negativeBtnText = null;
        String title = activity.getString(R.string.fawry_plugin_error_title);
        String message = fawryException.getExceptionMessage();

        boolean cancelable = true;

        UiUtils.showDialog(activity,
                title,
                message,
                positiveBtnText,
                negativeBtnText,
                onPositiveBtnClick,
                onNegativeBtnClick,
                cancelable);

    }
}
