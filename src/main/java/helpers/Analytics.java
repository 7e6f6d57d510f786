/*
 * Keeps one lazily created instance and writes every event to the log under the Analytics tag as
 * "category: action". The context argument is not stored.
 */
package helpers;

import android.content.Context;
import android.util.Log;

/**
 * Records the app's analytics events. No analytics service is reachable, so each event is written
 * to the log with its category and action.
 */
public class Analytics {
    private static Analytics instance;

    private Analytics() {
    }

    public static Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void sendEvent(String category, String action) {
        // Category Screen with action Index is logged as "Screen: Index".
        Log.i("Analytics", category + ": " + action);
    }

    public void logEvent(String category, String action) {
        // An alias of sendEvent, so both names produce the same log line.
        sendEvent(category, action);
    }
}
