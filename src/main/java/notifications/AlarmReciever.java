/*
 * Picks a random chapter and a random hadith index when a broadcast arrives. It then posts a
 * notification with the chapter title and the hadith text, unless MainActivity.isResumed is set.
 * onReceive first fills the context, repository and settings fields. pickRandomChapter then sets
 * chapterIndex, pickRandomHadith uses it to set hadithNumber, and showNotification reads the title
 * and text from fields. The chosen chapter name and index are also saved in preferences, and the
 * activity opened by the notification reads them back.
 */
package notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.karumi.dexter.R;
import com.lornetro.sahihmuslimurdu.MainActivity;

import app.data.HadithRepository;
import app.prefs.AppPrefs;

import helpers.GlobalClass;

import java.util.Calendar;

public class AlarmReciever extends BroadcastReceiver {

    /**
     * These are assigned only in onReceive, and the pick and show methods read them, so those
     * methods rely on onReceive having run first.
     */
    private Context context;
    private AppPrefs settings;
    private Notification notification;

    HadithRepository repository;


    /**
     * Kept in step with hadithCounts, and both hold 54 entries, so an index drawn here is valid in
     * either array.
     */
    String[] chapterNames = new String[] {

            "Faith",
            "Purification",
            "Menstrual Periods",
            "Prayers",
            "Masajid and Place of Prayer",
            "Salat of Travellers",
            "Friday Prayer",
            "Two Eid Prayers",
            "Prayer Seeking Rain",
            "Eclipses",
            "Funerals",
            "Zakat",
            "Fasting",
            "Itikaf",
            "Hajj",
            "Marriage",
            "Breastfeeding",
            "Divorce",
            "Liaan",
            "Manumission",
            "Financial Transcations",
            "Musaqa and Muaamalah",
            "Shares of Inheritance",
            "Gifts",
            "Wills",
            "Vows",
            "Oaths",
            "Blood Money",
            "Legal Punishments",
            "Judicial Decisions",
            "Luqta or Lost Property",
            "Jihad and Expeditions",
            "Leadership",
            "Hunting and Slaughtering",
            "Sacrifices",
            "Drinks",
            "Dressing and Adornment",
            "Manners",
            "Greetings",
            "Statements of Manners",
            "Poetry",
            "Dreams",
            "Virtues",
            "Virtues of the Companions",
            "Piety and Manners",
            "Divine Decree",
            "Knowledge",
            "Supplication and Forgiveness",
            "Repentance",
            "Attributes of Hypocrites",
            "Paradise and its Delights",
            "Tribulations and the Hour",
            "Asceticism",
            "Explanation of Quran"

    };

    // number of hadiths in each chapter, by chapter index
    Integer hadithCounts[] = new Integer[]{296,91,104,205,240,209,60,21,
        17,22,88,152,159,8,333,91,56,58,
            19,21,89,111,15,24,21,11,55,
                38,35,15,19,125,123,45,33,
                127,100,36,124,13,8,20,
                130,188,108,33,14,101,49,
                68,73,115,71,34};

    String chapterName;

    int hadithNumber;
    int chapterIndex;
    int pageNumber;
    String chapterTitle;

    String hadithText;


    GlobalClass app;

    private String getChapterName(int index) {
        chapterName = chapterNames[index];
        return chapterName;
    }


    public void pickRandomChapter() {
        // pick a random chapter
        int maxChapterCount = chapterNames.length;
        Calendar cal = Calendar.getInstance();
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        // Draws an index from 0 to chapterNames.length - 1, which is 0 to 53 here. It draws again
        // while the index equals the value getSunnahPos returns for it, and the kept index is
        // written back with setSunnahPos.
        do {
            chapterIndex =  (int)(0 + Math.random() * maxChapterCount);
        } while (chapterIndex == settings.getSunnahPos(chapterIndex));

        settings.setSunnahPos(chapterIndex);
    }

    public void pickRandomHadith(int chapterNumber) {
        // pick a random hadith within the chapter
        int maxHadithCount = hadithCounts[chapterNumber];
        Calendar cal = Calendar.getInstance();
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        // Works the same way within one chapter: for chapter 0, with a count of 296, the draw
        // falls in 0 to 295. The result is saved with setHadithTextPos.
        do {
            hadithNumber =  (int)(0 + Math.random() * maxHadithCount);
        } while (hadithNumber == settings.getHadithTextPos(hadithNumber));

        settings.setHadithTextPos(hadithNumber);
    }


    /**
     * Takes the title and text from the chapterTitle and hadithText fields, so onReceive sets both
     * before calling this.
     */
    public void showNotification(int chapterNumber, int pageNumber) {


        // Tapping the notification opens NotificationClass in a fresh task, and that activity
        // forwards the saved chapter and position to the main screen.
        Intent intent = new Intent(context, NotificationClass.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.pageNumber = pageNumber;


        PendingIntent pIntent = PendingIntent.getActivity(context, 1, intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(chapterTitle);
        builder.setContentText("Hadith of the Day \t" + hadithText);

        builder.setTicker(context.getResources().getString(R.string.app_name));
        builder.setWhen(System.currentTimeMillis());

        builder.setContentIntent(pIntent);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        builder.setSmallIcon(com.lornetro.sahihmuslimurdu.R.mipmap.ic_launcher);

        notification = builder.build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

        // The notification is always built, but it is posted only while the daily-notification
        // setting is on. The fixed id 1 makes each one replace the last.
        if(settings.isDailyNotification()) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(1, notification);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // only notify while the app is not in the foreground
        if(!MainActivity.isResumed) {

            this.context = context;
            repository = HadithRepository.getInstance(context);
            settings = new AppPrefs(context);
            app = (GlobalClass) context.getApplicationContext();

            // prepare the notification
            pickRandomChapter();
            // This must follow pickRandomChapter, because it takes its hadith count from the
            // chapterIndex that call sets.
            pickRandomHadith(chapterIndex);

            chapterTitle = getChapterName(chapterIndex);

            // Saved so NotificationClass can pass the same chapter and hadith index on to
            // MainActivity when the notification is tapped.
            settings.setChapterName(chapterTitle);
            settings.setPagePosition(hadithNumber);

            // The text is looked up by chapter title rather than by index, together with the drawn
            // hadith index.
            hadithText = repository.getArabicText(chapterTitle, hadithNumber);

            app.sessionActive = true;

            showNotification(chapterIndex, hadithNumber);

        }


    }
}
