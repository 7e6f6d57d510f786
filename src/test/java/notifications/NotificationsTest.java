/*
 * Follows the app's notifications end to end under Robolectric. The daily path starts
 * MainActivity, leaves it and fires the one alarm it left. It checks the posted notification
 * against the stored chapter and page, then replays its tap through NotificationClass and
 * MainActivity to the details screen. Further tests check that a disabled setting or an app on
 * screen posts nothing, and that Firebase messages post under id 1000. The last test checks how
 * AlarmScheduler turns a 12-hour time into a trigger and replaces an earlier alarm.
 */
package notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.lornetro.sahihmuslimurdu.HadithDetailsActivity;
import com.lornetro.sahihmuslimurdu.MainActivity;
import com.lornetro.sahihmuslimurdu.R;

import app.data.HadithRepository;
import app.prefs.AppPrefs;
import service.MyFirebaseInstanceIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * JUnit creates a new test object for each test, so these handles are taken afresh every time.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** Starts the app, leaves it, and fires the daily alarm it scheduled. */
    private void fireDailyAlarm() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        main.pause().stop();
        // Exactly one alarm must be scheduled once the activity is paused and stopped; a second
        // one would fail every caller here.
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The idle after send lets the broadcast it fires be delivered before callers inspect
        // notifications.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dailyHadithNotificationOpensThatHadith() throws Exception {
        fireDailyAlarm();
        AppPrefs prefs = new AppPrefs(app);
        // 1 is the id expected for the daily notification; push messages use 1000.
        Notification shown = shadowOf(notifications).getNotification(1);
        String chapter = shown.extras.getString(Notification.EXTRA_TITLE);
        assertEquals(prefs.getChapterName(), chapter);
        // The title must be one of AlarmReciever's chapterNames, so the chapter is picked from
        // that array.
        assertTrue(Arrays.asList(new AlarmReciever().chapterNames).contains(chapter));
        String arabic = HadithRepository.getInstance(app).getArabicText(chapter, prefs.getPagePosition());
        // The saved page's Arabic text only has to appear inside the notification text, not make
        // up all of it.
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(arabic));
        // a hadith number past the chapter's end gives no text, not the one read before
        assertEquals("", HadithRepository.getInstance(app).getArabicText(chapter, 9999));

        // getSavedIntent gives the intent wrapped in the content PendingIntent, so the tap is
        // replayed by building NotificationClass with it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildActivity(NotificationClass.class, tap).create();
        // Each hop reads the next started activity from the application's shadow, since
        // Robolectric records it but does not launch it; create() alone is enough for each
        // activity to start the next.
        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(MainActivity.class, toMain).create();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HadithDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(chapter, details.getStringExtra("bookName"));
        // -1 is the fallback, so it would show that listPosition was missing from the intent.
        assertEquals(prefs.getPagePosition(), details.getIntExtra("listPosition", -1));
    }

    @Test
    public void nothingIsPostedWhileOffOrWhileTheAppIsShown() throws Exception {
        new AppPrefs(app).setDailyNotification(false);
        // Scheduled by hand so fireDailyAlarm finds an alarm with the setting off; a second
        // schedule replaces the first, as the last test checks, so the count stays 1 either way.
        new AlarmScheduler(app).scheduleMorningAlarm();
        fireDailyAlarm();
        assertNull(shadowOf(notifications).getNotification(1));
        // Even with nothing posted, a chapter name is stored, so the receiver still records its
        // pick while the setting is off.
        assertNotNull(new AppPrefs(app).getChapterName());

        AppPrefs fresh = new AppPrefs(app);
        fresh.setChapterName(null);
        // isResumed is static, so this stands for the app being on screen; TestGlobalClass clears
        // it before the next test.
        MainActivity.isResumed = true;
        new AlarmReciever().onReceive(app, new Intent());
        // The null chapter staying null shows the receiver stored nothing while the app was shown.
        assertNull(fresh.getChapterName());
    }

    @Test
    public void pushMessagePostsItsBody() {
        Bundle data = new Bundle();
        // These keys make RemoteMessage treat the data as a notification message whose body is the
        // given text.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.body", "New hadith added");
        Robolectric.setupService(MyFirebaseInstanceIdService.class).onMessageReceived(new RemoteMessage(data));
        Notification shown = shadowOf(notifications).getNotification(1000);
        assertEquals(app.getString(R.string.channel_id), shown.getChannelId());
        assertEquals("New hadith added", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Clearing first means the second check passes only if the data-only message posts a
        // notification of its own.
        notifications.cancelAll();
        Bundle dataOnly = new Bundle();
        dataOnly.putString("hadith", "7");
        Robolectric.setupService(MyFirebaseInstanceIdService.class).onMessageReceived(new RemoteMessage(dataOnly));
        assertNotNull(shadowOf(notifications).getNotification(1000));
    }

    @Test
    public void triggerTimeAndReplacedAlarm() {
        AlarmScheduler scheduler = new AlarmScheduler(app);
        long now = System.currentTimeMillis();
        // The hour is on a 12-hour clock with an am/pm marker: 12 am gives hour 0, 12:30 pm gives
        // 12, and 7 PM gives 19, so the marker is read regardless of case.
        Calendar midnight = scheduler.computeTriggerTime(12, 0, "am");
        assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY));
        // midnight today has always passed, so it moves to tomorrow
        assertTrue(midnight.getTimeInMillis() > now && midnight.getTimeInMillis() <= now + AlarmManager.INTERVAL_DAY);
        assertEquals(12, scheduler.computeTriggerTime(12, 30, "pm").get(Calendar.HOUR_OF_DAY));
        assertEquals(19, scheduler.computeTriggerTime(7, 0, "PM").get(Calendar.HOUR_OF_DAY));

        scheduler.scheduleMorningAlarm();
        // Scheduling again replaces the morning alarm rather than adding one: the count stays 1
        // and the trigger is the midnight time.
        scheduler.scheduleAlarm(midnight);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(midnight.getTimeInMillis(), alarms.getNextScheduledAlarm().triggerAtTime);
        scheduler.cancelAlarm();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
