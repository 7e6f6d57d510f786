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
    public void a() {
        Log.d("Ads", "onAdClosed");
    }

    @Override
    public void a(int errCode) {
        // INVISIBLE keeps the banner's layout space while hiding it.
        owner.adView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void c() {
        Log.d("Ads", "onAdLeftApplication");
    }

    @Override
    public void d() {
        Log.d("Ads", "onAdLoaded");
        // Visibility comes back here after loadAd or the error callback hid it.
        owner.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void e() {
        Log.d("Ads", "onAdOpened");
    }
}
