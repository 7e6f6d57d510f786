/*
 * Exercises app logic against the bundled database and shared state without opening any screen.
 * HadithRepository loads one chapter's Arabic, Urdu and English texts into public lists, adds and
 * removes bookmarks, and reloads bookmark lists the test reads directly. A chapter missing from
 * the database leaves its list empty and shows a toast. AppPrefs defaults are read from fresh
 * preferences, and the static page and click counters on GlobalClass decide when AdManager's
 * interstitial is shown and reloaded.
 */
package com.lornetro.sahihmuslimurdu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;

import ads.AdManager;
import app.data.DatabaseManager;
import app.data.HadithRepository;
import app.prefs.AppPrefs;
import helpers.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadingRulesTest {
    /**
     * Under Robolectric the application object is the app's GlobalClass, so the cast gives access
     * to its members.
     */
    GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();

    @Test
    public void bookmarkAndTextQueriesOnTheBundledDatabase() throws Exception {
        HadithRepository repo = HadithRepository.getInstance(app);
        // The database is ensured before any query, so the loads below read the bundled chapters.
        new DatabaseManager(app).ensureDatabase();

        repo.loadArabicTexts("Zakat");
        repo.loadUrduTexts("Zakat");
        repo.loadEnglishTexts("Zakat");
        assertEquals(152, repo.arabicTexts.size());
        assertEquals(152, repo.urduTexts.size());
        assertEquals("حديث 7 من الباب 12 (نص تجريبي)", repo.arabicTexts.get(6));
        // getArabicText takes the same zero-based index as the list, so index 6 is the seventh
        // hadith.
        assertEquals(repo.arabicTexts.get(6), repo.getArabicText("Zakat", 6));
        assertTrue(repo.englishTexts.get(151).toString().startsWith("Hadith 152 of Zakat :"));

        assertFalse(repo.isBookmarked(7, "Zakat"));
        repo.addBookmark("Zakat", 7);
        repo.addBookmark("Faith", 296);
        assertTrue(repo.isBookmarked(7, "Zakat"));
        assertFalse(repo.isBookmarked(7, "Faith"));
        repo.loadBookmarkedChapters();
        repo.loadBookmarkedNumbers();
        // The two lists run in parallel, ordered Faith then Zakat, so index 0 pairs Faith with 296
        // and index 1 pairs Zakat with 7.
        assertEquals(Arrays.asList("Faith", "Zakat"), repo.bookmarkedChapters);
        assertEquals(Arrays.asList(296, 7), repo.bookmarkedNumbers);

        repo.removeBookmark("Zakat", 7);
        repo.removeBookmark("Faith", 296);
        assertFalse(repo.isBookmarked(7, "Zakat"));
        repo.loadBookmarkedChapters();
        assertTrue(repo.bookmarkedChapters.isEmpty());

        // A chapter the database lacks leaves the list empty and says so.
        repo.loadArabicTexts("Nothing");
        assertTrue(repo.arabicTexts.isEmpty());
        assertEquals("Exception ocurred in  Arabic Text List", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readerDefaults() {
        AppPrefs prefs = new AppPrefs(app);
        assertTrue(prefs.isCalibration());
        assertTrue(prefs.isFragmentCalibration());
        assertEquals(0, prefs.getRadioClickPos());
        assertEquals(2, prefs.getSeekValue());
    }

    @Test
    public void countsShowTheInterstitialFromTheStandIn() {
        InterstitialAd ad = AdManager.getInstance().getInterstitial();
        // Idling lets the interstitial's first load complete before its state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isLoaded());

        // From a count of 1 the first two calls leave the ad loaded; the third shows it, resets
        // pageCount to 1 and starts a new load, so the load count reaches 2.
        GlobalClass.pageCount = 1;
        GlobalClass.countPage();
        GlobalClass.countPage();
        assertTrue(ad.isLoaded());
        GlobalClass.countPage();
        assertFalse(ad.isLoaded());
        assertEquals(1, GlobalClass.pageCount);
        assertEquals(2, ad.getLoadCount());

        // countClick resets on every second call even with no ad loaded, and shows one when loaded.
        GlobalClass.clickCount = 1;
        // Starting from 1, two calls bring clickCount back to 1, but no ad is loaded yet, so
        // nothing is shown and no load is added.
        GlobalClass.countClick();
        GlobalClass.countClick();
        assertEquals(1, GlobalClass.clickCount);
        assertFalse(ad.isLoaded());
        // Idling finishes the pending load, so the next pair of clicks shows the ad and starts a
        // third load.
        shadowOf(Looper.getMainLooper()).idle();
        GlobalClass.countClick();
        GlobalClass.countClick();
        assertFalse(ad.isLoaded());
        assertEquals(3, ad.getLoadCount());
    }
}
