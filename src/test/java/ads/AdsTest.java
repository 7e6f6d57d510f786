/*
 * Robolectric tests for ad handling. They check that the banner is requested only while the app is
 * unpaid, that the interstitial loads again after being shown and after a failed load, and that a
 * banner stays hidden offline, retries until a network appears, and shows once loaded. All tests
 * share one application object, so a flag set in one step, such as purchased, is still set for the
 * next activity built.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lornetro.sahihmuslimurdu.MainActivity;
import com.lornetro.sahihmuslimurdu.R;

import helpers.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();

    /**
     * Grants the storage permissions, runs MainActivity through setup, and drains the main looper
     * so the banner is in place. The AdView is the container's first child.
     */
    private AdView startBanner() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (AdView) ((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildAt(0);
    }

    @Test
    public void bannerIsRequestedOnlyWhileUnpaid() {
        // A fresh app is unpaid, so the first banner has already sent a request.
        assertNotNull(startBanner().getLastRequest());
        app.purchased = true;
        // A second activity built after purchased is set sends no request.
        assertNull(startBanner().getLastRequest());
    }

    @Test
    public void interstitialLoadsAgainAfterCloseOrFailure() {
        InterstitialAd interstitial = AdManager.getInstance().getInterstitial();
        // Idling lets the first load run, so the load count is 1 before the ad is shown.
        shadowOf(Looper.getMainLooper()).idle();
        GlobalClass.showInterstitial();
        // After showInterstitial the count is 2: the first load plus the reload.
        assertEquals(2, interstitial.getLoadCount());
        // A failed load with error code 3 triggers one more load, making 3.
        interstitial.getAdListener().onAdFailedToLoad(3);
        assertEquals(3, interstitial.getLoadCount());
    }

    @Test
    public void bannerHidesOfflineRetriesAndShowsOnLoad() {
        ConnectivityManager connectivity =
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdView view = new AdView(app);
        view.setAdUnitId("unit");
        view.setAdSize(AdSize.BANNER);
        AdBanner banner = new AdBanner(app, view);
        // A new banner starts out invisible.
        assertEquals(View.INVISIBLE, view.getVisibility());
        banner.loadAd();
        // While offline, loadAd sends no request.
        assertNull(view.getLastRequest());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        // Ten seconds of looper time let the banner's pending retry run now that a network is
        // connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotNull(view.getLastRequest());
        assertEquals(View.VISIBLE, view.getVisibility());

        banner.openMarket();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // openMarket starts a view intent whose data uses the market scheme.
        assertEquals("market", market.getData().getScheme());
    }
}
