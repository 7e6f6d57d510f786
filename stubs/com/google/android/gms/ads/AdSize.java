/*
 * Stand-in for the Google Mobile Ads SDK: no ad server is reached. This is a
 * plain local replacement with only the members this app calls, under the
 * names the SDK uses, so that the app compiles and runs without the SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in density-independent pixels (dp). */
public final class AdSize {
    /** The standard 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * An anchored banner as wide as asked: 50 dp high for widths under 468 dp,
     * 60 dp high otherwise.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Context is ignored and the height fixed; the SDK derives the adaptive height from the
        // device's screen, so real banners can have other heights.
        return new AdSize(width, width < 468 ? 50 : 60);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdSize)) {
            return false;
        }
        AdSize size = (AdSize) other;
        return width == size.width && height == size.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
