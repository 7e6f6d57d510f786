/*
 * Forwards a notification tap to MainActivity. It reads the chapter name and hadith position that
 * the alarm receiver saved in preferences, passes them as extras, and closes itself straight away.
 */
package notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.lornetro.sahihmuslimurdu.MainActivity;

import app.prefs.AppPrefs;

import helpers.GlobalClass;

public class NotificationClass extends Activity {

    GlobalClass app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        app = (GlobalClass) getApplicationContext();

        Intent launchMain = new Intent(this, MainActivity.class);
        AppPrefs settings = new AppPrefs(this);

        String chapterTitle = settings.getChapterName();
        int pageNumber = settings.getPagePosition();

        launchMain.putExtra("chapterName", chapterTitle);
        launchMain.putExtra("detailPageNumber", pageNumber);
        startActivity(launchMain);

        // Finishing at once leaves no screen of this activity on the back stack.
        finish();
    }
}
