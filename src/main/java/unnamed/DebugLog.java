/*
 * Logging wrappers that write to logcat, print stack traces or show a test dialog, and do so only
 * while FawryPluginAppClass.enableLogging is set, so that one flag switches all of them.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.selvetor.android.fawryplugin.managers.FawryPluginAppClass;
import com.selvetor.android.fawryplugin.utils.UiUtils;

public class DebugLog {

    public static void logPlugin(String data) {
        // Routes through logWithTag, so the logging flag applies here as well.
        logWithTag("PLUGIN_", data);
    }

    public static void logWithTag(String tag, String data) {
        if (FawryPluginAppClass.enableLogging) {
            Log.i(tag, data);
        }
    }

    /**
     * Will print stack trace only when logging is enabled
     */
    public static void logThrowable(Throwable e) {

        // A null throwable is ignored instead of logged.
        if (e == null) {
            return;
        }

        // The message goes through the flag check in logWithTag; the full trace is printed
        // separately below under the same flag.
        logWithTag("PLUGIN_EXCEPTION", "exception ---> " + e.getMessage() + e.getStackTrace());
        if (FawryPluginAppClass.enableLogging) {
            e.printStackTrace();
        }

    }

    public static void logException(Exception e) {


        logWithTag("PLUGIN_EXCEPTION", "exception ---> " + e.getMessage());
        if (FawryPluginAppClass.enableLogging) {
            e.printStackTrace();
        }

    }

    public static void showTestDialog(Activity activity, String data) {
        // The test dialog is tied to the same switch, so it appears only when logging is enabled.
        if (FawryPluginAppClass.enableLogging) {
            UiUtils.showDialogForTestingOnly(activity, data);
        }
    }


}
