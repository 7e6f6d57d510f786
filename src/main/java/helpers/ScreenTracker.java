/*
 * Sends each screen view as an Analytics event of category Screen, which ends up as a log line.
 */
package helpers;

import android.app.Activity;

/**
 * Reports which screen is shown, as an analytics event.
 */
public class ScreenTracker {
    private final Activity activity;

    public ScreenTracker(Activity activity) {
        this.activity = activity;
    }

    public void sendScreenView(String name) {
        Analytics.getInstance(activity).sendEvent("Screen", name);
    }
}
