package helpers;

import android.app.Activity;

public class DrawerEvents {
    public DrawerEvents(Activity activity) {
    }

    public void showDisclaimer() {
    }

    public void rateApp() {
    }

    public void shareApp() {
    }
}
