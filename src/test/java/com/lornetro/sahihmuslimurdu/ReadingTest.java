/*
 * Drives the reading screens through Robolectric. Each test starts MainActivity with storage
 * permissions granted, taps a book in the index to open the chapter pager, and reads the toolbar
 * title. Tapping a chapter row starts HadithDetailsActivity, and the test builds that activity
 * from the captured Intent to check page labels, text, bookmarks, sharing and the go-to dialog.
 * Helpers advance the main looper and find a pager page by the position stored in its fragment
 * arguments.
 */
package com.lornetro.sahihmuslimurdu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import app.prefs.AppPrefs;
import helpers.GlobalClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    GlobalClass app;
    MainActivity main;

    @Before
    public void start() throws Exception {
        app = (GlobalClass) RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so startup runs as if the user had
        // already allowed storage access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
    }

    /**
     * idleFor moves the main looper clock forward by the given seconds and runs every task due by
     * then; 0 runs only tasks already due.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Matches the fragment whose argument under key equals pos and returns its view; fragments
     * without the argument read as -1 and never match a real position, and null means no page at
     * pos is attached.
     */
    static View page(FragmentManager fm, String key, int pos) {
        for (Fragment f : fm.getFragments())
            if (f.getArguments().getInt(key, -1) == pos) return f.getView();
        return null;
    }

    String title() {
        return ((TextView) main.findViewById(R.id.txt_toolbar)).getText().toString();
    }

    /**
     * Clicks the index row at the adapter position and then runs the work the click posted.
     */
    void tapBook(int row) {
        RecyclerView books = main.findViewById(R.id.recyclerViewIndex);
        books.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle(0);
    }

    /**
     * Opens book and row through the UI, then replays the Intent MainActivity started to build the
     * details screen; idle(2) lets delayed work on that screen run. For example, book 2 and row 4
     * show "5 of 104".
     */
    HadithDetailsActivity openHadith(int book, int row) {
        tapBook(book);
        Fragment chapters = main.getSupportFragmentManager().findFragmentById(R.id.container);
        ListView list = (ListView) page(chapters.getChildFragmentManager(), "clickedPos", book);
        list.performItemClick(null, row, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        HadithDetailsActivity details = Robolectric.buildActivity(HadithDetailsActivity.class, intent)
                .setup().get();
        idle(2);
        return details;
    }

    @Test
    public void openBookSwipeAndOpenHadithNumber() {
        // pageCount starts at 1 so the swipe below can be seen adding one, to 2.
        GlobalClass.pageCount = 1;
        tapBook(0);
        assertEquals("Faith", title());
        View overlay = main.findViewById(R.id.fragmentCalibrationLayout);
        // The overlay is shown on the first open; tapping it hides it and stores false in
        // AppPrefs.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(new AppPrefs(app).isFragmentCalibration());

        ((ViewPager) main.findViewById(R.id.chaptersViewPager)).setCurrentItem(2);
        idle(0);
        assertEquals("Menstrual Periods", title());
        assertEquals(2, GlobalClass.pageCount);

        Fragment chapters = main.getSupportFragmentManager().findFragmentById(R.id.container);
        ListView list = (ListView) page(chapters.getChildFragmentManager(), "clickedPos", 2);
        assertEquals(104, list.getAdapter().getCount());
        list.performItemClick(null, 4, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HadithDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Menstrual Periods", intent.getStringExtra("bookName"));
        // listPosition is the zero-based row clicked, 4, not the hadith number.
        assertEquals(4, intent.getIntExtra("listPosition", -1));

        // Back leaves the chapter pager and brings back the index title.
        main.onBackPressed();
        idle(0);
        assertEquals("کتابوں کی فہرست", title());
    }

    @Test
    public void bookOpensWithItsTitleWhileTheSearchFieldIsOpen() {
        main.findViewById(R.id.toolbar_index).findViewById(R.id.search_button).performClick();
        // The search field is open, not iconified, when the book is tapped, and the title still
        // changes to that book.
        assertFalse(MainActivity.searchView.isIconified());
        tapBook(3);
        assertEquals("Prayers", title());
    }

    @Test
    public void readPagesDismissOverlayAndGoUp() {
        HadithDetailsActivity details = openHadith(2, 4);
        TextView label = details.findViewById(R.id.txtPageNumber);
        // The label is one-based: position 4 of a 104-hadith book reads "5 of 104".
        assertEquals("5 of 104", label.getText().toString());
        // "currentPostion" is the argument key used by the details pages.
        View p = page(details.getSupportFragmentManager(), "currentPostion", 4);
        TextView arabic = p.findViewById(R.id.txtHadithArabic);
        assertEquals("حديث 5 من الباب 3 (نص تجريبي)", arabic.getText().toString());
        assertEquals("حدیث نمبر 5 ، باب 3 (عارضی متن)",
                ((TextView) p.findViewById(R.id.txtHadithTranslation)).getText().toString());
        // The default Arabic size is 20 sp, which is 20 times scaledDensity in pixels, compared
        // within 0.01.
        assertEquals(20f * app.getResources().getDisplayMetrics().scaledDensity, arabic.getTextSize(), 0.01);

        ((ViewPager) details.findViewById(R.id.detailViewPager)).setCurrentItem(5, false);
        assertEquals("6 of 104", label.getText().toString());

        View overlay = details.findViewById(R.id.calibrationlayout);
        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(new AppPrefs(app).isCalibration());

        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }

    /**
     * Returns the resource id the favourite icon was created from, so the test can tell which
     * drawable is shown.
     */
    int icon(HadithDetailsActivity details) {
        ImageView fav = details.findViewById(R.id.imgDetailsFavorite);
        return shadowOf(fav.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bookmarkFollowsPageAndDatabase() {
        // Row 2 of Faith is hadith number 3, which is why the bookmark is checked as (3, "Faith").
        HadithDetailsActivity details = openHadith(0, 2);
        ViewPager pager = details.findViewById(R.id.detailViewPager);
        details.findViewById(R.id.imgDetailsFavorite).performClick();
        assertEquals("Bookmark Item is added!", ShadowToast.getTextOfLatestToast());
        // A bookmarked hadith shows favourite_deselector, and an unbookmarked one shows
        // favourite_selector.
        assertEquals(R.drawable.favourite_deselector, icon(details));
        assertTrue(app.repository.isBookmarked(3, "Faith"));

        // Moving to the next page shows the unbookmarked icon, and moving back shows the
        // bookmarked one, so the icon follows the current page.
        pager.setCurrentItem(3, false);
        assertEquals(R.drawable.favourite_selector, icon(details));
        pager.setCurrentItem(2, false);
        assertEquals(R.drawable.favourite_deselector, icon(details));

        // Two seconds of looper time pass before the second tap.
        idle(2);
        details.findViewById(R.id.imgDetailsFavorite).performClick();
        assertEquals("Bookmark Item is removed!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favourite_selector, icon(details));
        assertFalse(app.repository.isBookmarked(3, "Faith"));
    }

    @Test
    public void shareSendsArabicAndEnglishInTextModeOne() {
        // Radio position 1 is stored before the screen opens, so the translation field shows
        // English instead of Urdu.
        new AppPrefs(app).setRadioClickPos(1);
        HadithDetailsActivity details = openHadith(0, 0);
        String english = "Hadith 1 of Faith : the Prophet spoke about prayer and mercy to the people . ( placeholder text )";
        View p = page(details.getSupportFragmentManager(), "currentPostion", 0);
        assertEquals(english, ((TextView) p.findViewById(R.id.txtHadithTranslation)).getText().toString());

        details.findViewById(R.id.imgDetailsShare).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND intent under EXTRA_INTENT; its text begins with the Arabic,
        // a newline, then the English.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("حديث 1 من الباب 1 (نص تجريبي)\n" + english));
    }

    @Test
    public void goToRefusesEmptyAndTooLargeThenJumps() {
        HadithDetailsActivity details = openHadith(0, 0);
        details.findViewById(R.id.txtGoTo).performClick();
        idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // An empty field is refused with a toast, and 297 is refused because Faith has 296 hadith;
        // the dialog stays open after both.
        ok.performClick();
        assertEquals("Please enter a hadith number", ShadowToast.getTextOfLatestToast());
        input.setText("297");
        ok.performClick();
        assertEquals("Enter a number between 1 and 296", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Entering 12 closes the dialog, moves the pager to zero-based item 11 with the label "12
        // of 296", and hides the soft keyboard.
        input.setText("12");
        ok.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(11, ((ViewPager) details.findViewById(R.id.detailViewPager)).getCurrentItem());
        assertEquals("12 of 296", ((TextView) details.findViewById(R.id.txtPageNumber)).getText().toString());
        assertFalse(shadowOf((android.view.inputmethod.InputMethodManager)
                details.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }
}
