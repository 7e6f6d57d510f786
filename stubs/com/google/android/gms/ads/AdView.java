/*
 * Stand-in for the Google Mobile Ads SDK: no ad server is reached. This is a
 * plain local replacement with only the members this app calls, under the
 * names the SDK uses, so that the app compiles and runs without the SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner view. Here it is a plain box: once an ad "loads" it gets a light
 * grey background, the size of its AdSize as its minimum size, and a centred
 * TextView reading "Ad".
 */
public class AdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private AdRequest lastRequest;
    private TextView label;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        // Either setter here simply replaces its value, while the SDK's AdView throws
        // IllegalStateException when the ad unit id or ad size is set a second time.
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * Records the request and reports onAdLoaded to the listener, posted on the
     * main looper. Nothing is fetched.
     *
     * @throws IllegalStateException if the ad size or the ad unit id is not set
     */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException(
                    "The ad size and ad unit ID must be set before loadAd is called.");
        }
        lastRequest = request;
        // Success is always reported and onAdFailedToLoad is never called, unlike the SDK, which
        // reports failures such as no fill or a network error.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                showPlaceholder();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /** The request passed to the last loadAd call, or null if none was made. Not in the SDK. */
    public AdRequest getLastRequest() {
        return lastRequest;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    /** Drops the placeholder; loads still pending report nothing afterwards. */
    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
        label = null;
    }

    private void showPlaceholder() {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.getWidth() * density));
        setMinimumHeight((int) (adSize.getHeight() * density));
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        if (label == null) {
            label = new TextView(getContext());
            label.setText("Ad");
            label.setTextColor(Color.DKGRAY);
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }
}
