/*
 * Carries out three drawer actions for the given activity: an information dialog, a view intent to
 * the store page, and a share chooser carrying the same store link. Both store actions build the
 * link from the running package name, so it always points at the installed app's own listing.
 */
package helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.lornetro.sahihmuslimurdu.R;

/**
 * The drawer's Disclaimer, Rate Us and Share App actions. MainActivity logs their analytics events.
 */
public class DrawerEvents {
    Activity activity;

    public DrawerEvents(Activity activity) {
        this.activity = activity;
    }

    public void showDisclaimer() {
        // A null listener on the button means the button only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.disclaimerTitle)
                .setMessage(R.string.disclaimerText)
                .setPositiveButton(R.string.positiveButton, null)
                .show();
    }

    public void rateApp() {
        // The web address of the store page opens in the store app where there is one and in the
        // browser otherwise.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink())));
    }

    public void shareApp() {
        // The share text is the store link and the subject is the app name. The chooser lets the
        // user pick the target app.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, storeLink());
        activity.startActivity(Intent.createChooser(shareIntent,
                activity.getString(R.string.shareAppVia)));
    }

    private String storeLink() {
        // The id parameter is the package name, as the link expected in DrawerScreensTest shows.
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }
}
