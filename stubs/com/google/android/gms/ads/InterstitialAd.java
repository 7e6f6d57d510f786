/*
 * Stand-in for the Google Mobile Ads SDK: no ad server is reached. This is a
 * plain local replacement with only the members this app calls, under the
 * names the SDK uses, so that the app compiles and runs without the SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. Here a load only reports onAdLoaded (posted on the main
 * looper), and show() reports onAdOpened then onAdClosed at once, as if the
 * user closed the ad straight away. Nothing is drawn.
 */
public final class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private int loadCount;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * Counts the call, then marks the ad loaded and reports onAdLoaded, posted
     * on the main looper.
     *
     * @throws IllegalStateException if the ad unit id is not set
     */
    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException(
                    "The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        // The request argument is never read and every load succeeds, whereas the SDK fetches an
        // ad over the network and can report onAdFailedToLoad instead.
        loadCount++;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Does nothing unless an ad is loaded. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }

    /** How many times loadAd was called. Not in the SDK; for tests. */
    public int getLoadCount() {
        return loadCount;
    }
}
