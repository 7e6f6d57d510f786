/*
 * Tests the remove-ads flow with a BillingServiceStandIn binder answering the billing bind intent.
 * MainActivity is started, and drawer row 5 launches RemoveAdsActivity, which talks to the bound
 * service off the main thread, so tests poll the looper until a dialog or finish appears. An
 * unpaid purchase leads to the offer dialog and then a repeating appeal whose Exit closes both
 * screens. With no service bound, a toast is shown and the screen finishes. An owned purchase
 * marks the app as purchased, hides drawer row 5 and the banner, and stops interstitial counting.
 */
package com.lornetro.sahihmuslimurdu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.BillingServiceStandIn;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapters.NavigationDrawerAdapter;
import app.prefs.PurchasePrefs;
import helpers.GlobalClass;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    @Test
    public void unpaidPurchaseLeadsToTheAppealThenExit() throws Exception {
        bindStandIn();
        MainActivity main = startMain().get();
        RemoveAdsActivity screen = openRemoveAds(main);
        // The offer dialog appears only after the billing reply is posted back, so the test polls
        // instead of idling once.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = latest();
        assertEquals("Remove Ads", title(offer));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until a dialog other than the offer is the latest one, which is the appeal.
        idleUntil(() -> latest() != offer);
        AlertDialog appeal = latest();
        assertTrue(RemoveAdsActivity.donationAppeal);
        assertEquals("Support Us", title(appeal));
        assertEquals("Exit", appeal.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // OK tries once more: the purchase is unpaid again and the appeal comes back
        Button ok = appeal.getButton(AlertDialog.BUTTON_POSITIVE);
        ok.performClick();
        idleUntil(() -> latest() != appeal);
        // The same OK button from the first appeal is kept and tapped again below.
        AlertDialog again = latest();
        // a second OK on the same appeal does nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(again, latest());
        // Neither the in-memory flag nor the stored preference records a purchase.
        assertFalse(app().purchased || new PurchasePrefs(app()).isPurchased());
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exit on the appeal finishes RemoveAdsActivity and MainActivity.
        assertTrue(screen.isFinishing() && main.isFinishing());
    }

    @Test
    public void noBillingServiceIsReportedWithoutCrash() throws Exception {
        // Nothing is bound to the billing intent in this test, so the screen reports that billing
        // is unavailable and finishes.
        RemoveAdsActivity screen = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        idleUntil(screen::isFinishing);
        assertEquals(app().getString(R.string.billingUnavailable), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(app().purchased || new PurchasePrefs(app()).isPurchased());
    }

    @Test
    public void ownedPurchaseTurnsAdsOff() throws Exception {
        // The SKU is recorded as owned before MainActivity starts, so the purchase check finds it
        // at once.
        bindStandIn().recordOwnedPurchase(RemoveAdsActivity.SKU_REMOVE_ADS);
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        // The banner made a request at startup, before the purchase was known.
        assertNotNull(banner(main).getLastRequest());
        RemoveAdsActivity screen = openRemoveAds(main);
        idleUntil(screen::isFinishing);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(app().purchased && new PurchasePrefs(app()).isPurchased());
        // Pausing and resuming lets MainActivity apply the purchased state to its drawer and
        // banner.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, row(main, 5).getVisibility());
        // its holder, bound again for another row as the list recycles it, shows that row
        RecyclerView drawer = main.findViewById(R.id.RecyclerView);
        NavigationDrawerAdapter.NavViewHolder hidden =
                (NavigationDrawerAdapter.NavViewHolder) drawer.findViewHolderForAdapterPosition(5);
        ((NavigationDrawerAdapter) drawer.getAdapter()).bindViewHolder(hidden, 6);
        assertEquals(View.VISIBLE, hidden.itemView.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ad_view_container).getVisibility());
        // no interstitial is counted for a book click, and a new start requests no banner
        GlobalClass.clickCount = 2;
        ((RecyclerView) main.findViewById(R.id.recyclerViewIndex)).findViewHolderForAdapterPosition(0)
                .itemView.performClick();
        // clickCount stays 2 after a book click, so no interstitial count is taken.
        assertEquals(2, GlobalClass.clickCount);
        // A freshly started MainActivity, already purchased, never requests a banner.
        assertNull(banner(startMain().get()).getLastRequest());
    }

    /**
     * Routes bindService for the billing bind intent to this BillingServiceStandIn's binder and
     * returns it so a test can record purchases.
     */
    private static BillingServiceStandIn bindStandIn() {
        BillingServiceStandIn store = new BillingServiceStandIn();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "BillingService"), store.onBind(bind));
        return store;
    }

    private static ActivityController<MainActivity> startMain() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // past the drawer's and ConfirmDialog's click throttles
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        return controller;
    }

    /**
     * Taps drawer row 5, checks that RemoveAdsActivity was the activity started, and builds it
     * from that Intent.
     */
    private static RemoveAdsActivity openRemoveAds(MainActivity main) {
        row(main, 5).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RemoveAdsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RemoveAdsActivity.class, started).setup().get();
    }

    private static View row(MainActivity main, int position) {
        RecyclerView drawer = main.findViewById(R.id.RecyclerView);
        return drawer.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The banner is the first child of the ad container.
     */
    private static AdView banner(MainActivity main) {
        return (AdView) ((FrameLayout) main.findViewById(R.id.ad_view_container)).getChildAt(0);
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String title(AlertDialog dialog) {
        // Reads the title from the dialog's alertTitle view.
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    private static GlobalClass app() {
        return (GlobalClass) RuntimeEnvironment.getApplication();
    }

    /**
     * Polls for about three seconds (300 rounds of idle and a 10 ms sleep), checking after each
     * idle; the sleep gives background billing threads time to post their results, and fail ends
     * the test if the condition never holds.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
