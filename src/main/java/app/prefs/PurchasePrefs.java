/*
 * Persists a single purchase flag in the private "AndroidHivePref" preferences file; mode 0 is
 * Context.MODE_PRIVATE.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PurchasePrefs {

    // Shared Preferences
    SharedPreferences prefs;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context context;

    // Shared pref mode
    int mode = 0;

    // Constructor
    public PurchasePrefs(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("AndroidHivePref", mode);
        editor = prefs.edit();
    }

    public void setPurchased(boolean purchased) {
        editor.putBoolean("is_purchased", purchased);
        editor.commit();
    }

    public boolean isPurchased() {
        // Defaults to false, so an install counts as unpurchased until setPurchased(true) has been
        // committed.
        return prefs.getBoolean("is_purchased", false);
    }
}
