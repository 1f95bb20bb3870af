/*
 * Runnable that finishes its stored activity; RequestCallback uses it as the error dialog's cancel
 * action.
 */
package unnamed;

import android.app.Activity;

public class ActivityFinisher implements Runnable {
    public Activity activity;
    public ActivityFinisher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
