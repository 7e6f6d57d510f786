/*
 * Application subclass holding process-wide state and the interstitial ad counters. onCreate reads
 * the purchase flag from PurchasePrefs, gets the HadithRepository instance and initialises
 * AdManager only when nothing has been purchased. The static counting methods share pageCount and
 * clickCount and show the interstitial only when it has loaded.
 */
package helpers;

import android.app.Application;
import android.graphics.Typeface;

import ads.AdManager;
import app.data.HadithRepository;
import app.prefs.PurchasePrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalClass extends Application {

    public boolean purchased = false;
    public Typeface typeface;
    public static boolean debugMode;
    public static List items = new ArrayList<>();
    public static int startCount = 0;
    public static int clickCount = 1;
    public static int pageCount = 1;
    public static boolean sessionActive;
    public int selectedPos = 0;

    public HadithRepository repository;
    public boolean notificationsEnabled = true;
    public boolean soundEnabled = true;
    public boolean adsPending = false;
    public int lastPos = -1;
    public boolean loaded = false;
    public PurchasePrefs purchasePrefs = null;
    public Integer[] hadithCounts = {296, 91, 104, 205, 240, 209, 60, 21, 17, 22, 88, 152, 159, 8, 333, 91, 56, 58, 19, 21, 89, 111, 15, 24, 21, 11, 55, 38, 35, 15, 19, 125, 123, 45, 33, 127, 100, 36, 124, 13,
            8, 20, 130, 188, 108, 33, 14, 101, 49, 68, 73, 115, 71, 34};
    public int lastSelected = -1;
    public boolean tracking = false;
    public HashMap<String, List<String>> chapterMap;

    @Override
    public void onCreate() {
        super.onCreate();
        // The purchase flag must be read before the ad decision below, since purchased starts as
        // false.
        purchasePrefs = new PurchasePrefs(getApplicationContext());
        purchased = purchasePrefs.isPurchased();
        repository = HadithRepository.getInstance(this);
        if (!purchased) {
            AdManager.init(this);
        }
    }

    public static void showInterstitial() {
        if (AdManager.getInstance().getInterstitial().isLoaded()) {
            AdManager.getInstance().getInterstitial().show();
        }
    }

    // The counter is only reset when the interstitial was actually shown
    public static void countPage() {
        // With pageCount starting at 1, the first two calls raise it to 3, and the third call
        // shows a loaded ad and brings it back to 1.
        if (pageCount == 3) {
            if (AdManager.getInstance().getInterstitial().isLoaded()) {
                AdManager.getInstance().getInterstitial().show();
                pageCount = 0;
            }
        }
        pageCount++;
    }

    public static void countClick() {
        // Every second call tries to show the ad: 1 becomes 2, then the next call resets the count
        // to 0 and increments it to 1, whether or not the ad had loaded.
        if (clickCount == 2) {
            if (AdManager.getInstance().getInterstitial().isLoaded()) {
                AdManager.getInstance().getInterstitial().show();
            }
            clickCount = 0;
        }
        clickCount++;
    }
}
