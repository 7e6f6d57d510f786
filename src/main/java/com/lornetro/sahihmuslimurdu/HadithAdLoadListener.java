/*
 * Logs under the tag Ads, naming the activity's class, once the ads SDK reports that
 * initialization is complete.
 */
package com.lornetro.sahihmuslimurdu;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told by MobileAds when the ads SDK has started for the hadith details screen.
 */
class HadithAdLoadListener implements OnInitializationCompleteListener {
    /**
     * Kept only so that the log line can name the screen's class.
     */
    final Activity activity;

    HadithAdLoadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        Log.d("Ads", "initialized for " + activity.getClass().getSimpleName());
    }
}
