package notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmScheduler {

    private Context context;
    /**
     * Every method uses the same request code and an equal intent, so FLAG_UPDATE_CURRENT resolves
     * to one PendingIntent. A new schedule replaces the old one, and cancelAlarm removes either.
     */
    private final int alarmId = 1415;


    public AlarmScheduler(Context context) {
        this.context = context;
    }

    /**
     * hour is 1-12 on a 12-hour clock. Calendar.HOUR runs 0-11, so 12 maps to 0 (12 am is
     * midnight, 12 pm is noon). Any amOrPm other than exactly "am" means PM.
     */
    public Calendar computeTriggerTime(int hour, int minute, String amOrPm) {
        Calendar alarmCalendar = Calendar.getInstance();
        // set hour as is in 12 hour time
        if(hour == 12)
            alarmCalendar.set(Calendar.HOUR, 0);
        else
            alarmCalendar.set(Calendar.HOUR, hour);
        // set minute, no offset required
        alarmCalendar.set(Calendar.MINUTE, minute);
        // second
        alarmCalendar.set(Calendar.SECOND, 0);
        // milliseconds
        alarmCalendar.set(Calendar.MILLISECOND, 0);
        // am or pm
        if(amOrPm.equals("am"))
            alarmCalendar.set(Calendar.AM_PM, Calendar.AM);
        else
            alarmCalendar.set(Calendar.AM_PM, Calendar.PM);
        // now test to see if the calendar is in the past or not.
        // if it is in the past add 24 hours to trigger tomorrow at that time
        long todayInMilli = System.currentTimeMillis();
        // A past time moves forward one day, e.g. 7:00 am asked for at 9:30 gives 7:00 tomorrow. A
        // time exactly equal to now is kept.
        if(todayInMilli > alarmCalendar.getTimeInMillis())
            alarmCalendar.setTimeInMillis(alarmCalendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);

        return alarmCalendar;
    }

    public void cancelAlarm() {
        // cancel all previous pending intents with the same ID
        Intent alarmIntent = new Intent(context, AlarmReciever.class);
        alarmIntent.putExtra("ID", String.valueOf(alarmId));
        PendingIntent pIntent = PendingIntent.getBroadcast(context, alarmId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // remove the alarm from the manager
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pIntent);
        // This also invalidates the PendingIntent itself, not only the alarm entry.
        pIntent.cancel();
    }

    public void scheduleAlarm(final Calendar alarmCalendar) {

        Intent alarmIntent = new Intent(context, AlarmReciever.class);
        alarmIntent.putExtra("ID", String.valueOf(alarmId));
        PendingIntent pIntent = PendingIntent.getBroadcast(context, alarmId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // attach the pending intent to the manager
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP fires by wall-clock time and wakes the device; the alarm repeats every 24 h.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent);

    }

    public void scheduleMorningAlarm() {

        Intent alarmIntent = new Intent(context, AlarmReciever.class);
        alarmIntent.putExtra("ID", String.valueOf(alarmId));
        PendingIntent pIntent = PendingIntent.getBroadcast(context, alarmId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // attach the pending intent to the manager
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // Fixed at 7:00 am. It shares the id, so it replaces any custom-time alarm.
        Calendar dailyReminderCalendar = computeTriggerTime(7, 0, "am");

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, dailyReminderCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent);

    }



}
