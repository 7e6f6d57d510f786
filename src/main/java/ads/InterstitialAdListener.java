/*
 * Keeps the shared interstitial loading: after it is closed or fails to load, the same request is
 * sent again, then the base handler runs.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class InterstitialAdListener extends AdListener
{
    final AdManager manager;
    final AdRequest request;

    InterstitialAdListener(AdManager manager, AdRequest adRequest) {
        this.manager = manager;
        this.request = adRequest;
    }

    // Load the next ad
    @Override
    public void onAdClosed() {
        // Reads manager.interstitial at call time, so it acts on whichever ad the manager holds.
        this.manager.interstitial.loadAd(this.request);
        super.onAdClosed();
    }

    // Try loading again
    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.manager.interstitial.loadAd(this.request);
        super.onAdFailedToLoad(errorCode);
    }
}
