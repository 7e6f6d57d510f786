/*
 * Drives MainActivity's drawer under Robolectric. The tests click rows by adapter position and
 * check the fragment, dialog or intent each one produces. The tall screen qualifier keeps every
 * drawer row laid out, so findViewHolderForAdapterPosition finds it. After each action the looper
 * advances 11 seconds, so later clicks are not swallowed by click throttles. Rows used: 1 index, 2
 * Introduction, 3 Bookmarks, 4 Settings, 6 Disclaimer, 7 Rate Us, 8 About, 9 Share App.
 */
package app.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lornetro.sahihmuslimurdu.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.ConfirmDialog;
import app.prefs.AppPrefs;
import helpers.GlobalClass;

/** The drawer rows from a fresh start, through MainActivity as the app joins it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DrawerScreensTest {
    GlobalClass app;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        // The application is the same object the app code uses, so its fields can be read and set
        // directly.
        app = (GlobalClass) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    // Passes the drawer's 1 s and ConfirmDialog's 10 s click throttles.
    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }

    void row(int position) {
        RecyclerView drawer = activity.findViewById(R.id.RecyclerView);
        // Fails with a null holder if the row is not laid out.
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    void back() {
        activity.onBackPressed();
        idle();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void introductionAndAbout() {
        row(2);
        assertEquals("Introduction", text(R.id.txt_toolbar));
        // The introduction text is the first child of the fragment's root view.
        String intro = ((TextView) ((ViewGroup) shown().getView()).getChildAt(0)).getText().toString();
        assertTrue(intro.startsWith("Sahih Muslim is one of"));

        // About opens as its own activity, which is built from the captured intent so its views
        // can be checked.
        row(8);
        Intent about = shadowOf(activity).getNextStartedActivity();
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Sahih Muslim Urdu", ((TextView) aboutActivity.findViewById(R.id.txtAppName)).getText());
        assertEquals("Version 1.0", ((TextView) aboutActivity.findViewById(R.id.txtVersion)).getText());
    }

    @Test
    public void bookmarksListThenOpenTheHadith() {
        // An empty bookmark store lists nothing.
        row(3);
        ListView list = shown().getView().findViewById(R.id.listBookmarks);
        assertEquals(0, list.getCount());
        // Going back leaves the list, so the next click builds a new one that sees the added
        // bookmark.
        back();

        app.repository.addBookmark("Faith", 5);
        row(3);
        list = shown().getView().findViewById(R.id.listBookmarks);
        assertEquals(1, list.getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Faith, Hadith No : 5", ((TextView) first.findViewById(R.id.txtBookmarks)).getText());
        // Bookmark hadith 5 opens with bookMarkId 4, because the extra is zero-based.
        list.performItemClick(first, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(HadithDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Faith", open.getStringExtra("chapterName"));
        assertEquals(4, open.getIntExtra("bookMarkId", -1));
    }

    @Test
    public void settingsSaveAndResetToDefaults() {
        AppPrefs prefs = new AppPrefs(app);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The typeface starts as serif.
        assertEquals(Typeface.SERIF, app.typeface);
        row(4);
        View reset = activity.findViewById(R.id.btnReset);
        // Reset is visible on the Settings screen; back on the index it is invisible, as the back
        // test checks.
        assertEquals(View.VISIBLE, reset.getVisibility());
        activity.findViewById(R.id.radioEnglish).performClick();
        ((SeekBar) activity.findViewById(R.id.seekTextSize)).setProgress(4);
        activity.findViewById(R.id.radioMonospace).performClick();
        activity.findViewById(R.id.chkDailyHadith).performClick();
        // English is stored as radio position 1, the slider as 4 and monospace as typeface code 2,
        // at once. Unticking the daily box leaves no alarm scheduled.
        assertEquals(1, prefs.getRadioClickPos());
        assertEquals(4, prefs.getSeekValue());
        assertEquals(2, prefs.getTypeface());
        assertEquals(Typeface.MONOSPACE, app.typeface);
        assertFalse(prefs.isDailyNotification());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        reset.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Reset Settings", text(dialog, R.id.alertTitle));
        // Cancel keeps the changed settings.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, prefs.getRadioClickPos());

        reset.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // OK restores the defaults: radio 0, slider 2, typeface 1 (serif), and the daily
        // notification on with an alarm set. The controls show these values.
        assertEquals(0, prefs.getRadioClickPos());
        assertEquals(2, prefs.getSeekValue());
        assertEquals(1, prefs.getTypeface());
        assertEquals(Typeface.SERIF, app.typeface);
        assertTrue(prefs.isDailyNotification());
        assertTrue(((RadioButton) activity.findViewById(R.id.radioSerif)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.chkDailyHadith)).isChecked());
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void disclaimerRateUsAndShareApp() {
        // The store link that both Rate Us and Share App must carry, built from the package name.
        String link = "https://play.google.com/store/apps/details?id=com.lornetro.sahihmuslimurdu";
        row(6);
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        assertEquals("Disclaimer", text(disclaimer, R.id.alertTitle));
        assertTrue(text(disclaimer, android.R.id.message).startsWith("The texts in this app"));

        row(7);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(link, rate.getDataString());

        row(9);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the share intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));

        List<String> events = new ArrayList<>();
        // Events are read back from the log, where Analytics writes them as "category: action".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) events.add(item.msg);
        assertTrue(events.containsAll(List.of("Nav_Drawer: Disclaimer", "Nav_Drawer: Rate Us",
                "Nav_Drawer: Share App")));
    }

    @Test
    public void backResyncsTheDrawerAndExitAsks() {
        // back with the drawer open leaves the screen under it
        MainActivity.drawerLayout.openDrawer(Gravity.START, false);
        back();
        // No exit dialog appeared, because back only closed the drawer.
        assertNull(ShadowDialog.getLatestDialog());
        row(4);
        MainActivity.drawerLayout.openDrawer(Gravity.START, false);
        back();
        // With the drawer open over Settings, back keeps Settings.
        assertTrue(shown() instanceof SettingsFragment);
        MainActivity.drawerLayout.closeDrawer(Gravity.START, false);
        // Opening Introduction from Settings and going back returns to Settings, with lastSelected
        // restored to row 4.
        row(2);
        back();
        assertTrue(shown() instanceof SettingsFragment);
        assertEquals(4, app.lastSelected);
        int depth = activity.getSupportFragmentManager().getBackStackEntryCount();
        // Choosing the row already shown adds no back-stack entry.
        row(4);
        assertEquals(depth, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Back from Settings reaches the index: the selection resets to -1, Reset is hidden and
        // the index title is shown.
        back();
        assertTrue(shown() instanceof MainActivity.IndexFragment);
        assertEquals(-1, app.lastSelected);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnReset).getVisibility());
        assertEquals("کتابوں کی فہرست", text(R.id.txt_toolbar));
        // Row 1 returns to the index and leaves one back-stack entry.
        row(3);
        row(1);
        assertTrue(shown() instanceof MainActivity.IndexFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Back on the index asks before exiting: text1 keeps the app open and text2 finishes it.
        back();
        ShadowDialog.getLatestDialog().findViewById(R.id.text1).performClick();
        assertFalse(activity.isFinishing());
        back();
        ShadowDialog.getLatestDialog().findViewById(R.id.text2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmDialogBranchesAndThrottles() {
        List<String> results = new ArrayList<>();
        // For this title, position 1 is reported as 0, and the negative button reads Cancel rather
        // than the No passed in.
        ConfirmDialog reset = new ConfirmDialog(activity, "Reset Settings", "m", null, 1,
                (title, position, ok) -> results.add(title + position + ok), "OK", "No");
        reset.show();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button yes = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // Of the four OK clicks, only the first and the one after the full 11 s idle count. The
        // click 9 s in still falls inside the 10 s throttle. Cancel right afterwards reports
        // false.
        yes.performClick();
        yes.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        yes.performClick();
        idle();
        yes.performClick();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("Reset Settings0true", "Reset Settings0true", "Reset Settings0false"), results);

        new ConfirmDialog(activity, "Other", "m", null, 3,
                (title, position, ok) -> results.add(title + position + ok), "OK", "No").show();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // Cancelling the dialog also reports false, and position 3 is reported as 2.
        dialog.cancel();
        idle();
        assertEquals("Other2false", results.get(3));

        // With the appeal flag set, the same dialog shows Exit as its negative button. The flag is
        // reset right after show, so later dialogs are unaffected.
        RemoveAdsActivity.donationAppeal = true;
        reset.show();
        RemoveAdsActivity.donationAppeal = false;
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
    }
}
