/*
 * Clears the statics set below, then runs GlobalClass's own startup unchanged.
 */
package helpers;

import com.lornetro.sahihmuslimurdu.MainActivity;
import com.lornetro.sahihmuslimurdu.RemoveAdsActivity;

import app.data.HadithRepository;

import java.lang.reflect.Field;

/**
 * The application as each Robolectric test starts it (robolectric.properties): statics that an
 * earlier test's application left behind are cleared first, so the repository singleton is bound
 * to this application and its database.
 */
public class TestGlobalClass extends GlobalClass {
    @Override
    public void onCreate() {
        try {
            // The field is looked up by name, so renaming HadithRepository's instance field makes
            // every test fail here with IllegalStateException.
            Field instance = HadithRepository.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        RemoveAdsActivity.donationAppeal = false;
        MainActivity.isResumed = false;
        // super.onCreate comes after the resets so that whatever it sets up already sees the
        // cleared values.
        super.onCreate();
    }
}
