/*
 * Reacts to banner load results for an AdBanner: a loaded ad makes the view visible and a failed
 * load hides it, while other events are only logged.
 */
package ads;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener
{
    final AdBanner owner;

    BannerAdListener(AdBanner owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        Log.d("Ads", "onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(int errCode) {
        // The error code is ignored and no retry is scheduled here.
        owner.adView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAdLeftApplication() {
        Log.d("Ads", "onAdLeftApplication");
    }

    @Override
    public void onAdLoaded() {
        Log.d("Ads", "onAdLoaded");
        owner.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdOpened() {
        Log.d("Ads", "onAdOpened");
    }
}
