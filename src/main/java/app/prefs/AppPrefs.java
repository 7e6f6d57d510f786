/*
 * Wraps one private SharedPreferences file, "PrefsFile", as typed getter and setter pairs, with
 * one key per setting. Each setter writes with commit(), so the value is on disk when the call
 * returns. Each getter supplies its own default when the key has never been written. Ten setters
 * reuse the editor made in the constructor, while setCalibration and setFragmentCalibration open a
 * fresh editor on every call.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    // Shared Preferences
    SharedPreferences prefs;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context context;

    // Shared pref mode
    private int mode = Context.MODE_PRIVATE;

    // Constructor
    public AppPrefs(Context context) {
        this.context = context;
        // The one editor created here is shared by most setters.
        prefs = this.context.getSharedPreferences("PrefsFile", mode);
        editor = prefs.edit();
    }


    public void setFirstTime(boolean firstTime) {
        editor.putBoolean("firstTime", firstTime);
        editor.commit();
    }

    public boolean isFirstTime() {
        // Defaults to true, so a fresh install reads as a first run until setFirstTime(false) has
        // been committed.
        return prefs.getBoolean("firstTime", true);
    }

    public void setCalibration(boolean calibration) {
        // A new editor per call, so this commit carries only the calibration key.
        SharedPreferences.Editor mEditor = prefs.edit();
        mEditor.putBoolean("calibration", calibration);
        mEditor.commit();
    }


    public boolean isCalibration() {
        return prefs.getBoolean("calibration", true);
    }

    public void setFragmentCalibration(boolean fragmentCalibration) {
        SharedPreferences.Editor mEditor = prefs.edit();
        mEditor.putBoolean("fragmentCalibration", fragmentCalibration);
        mEditor.commit();
    }


    public boolean isFragmentCalibration() {
        return prefs.getBoolean("fragmentCalibration", true);
    }

    public void setRadioClickPos(int radioClickPos) {
        editor.putInt("radioClickPos", radioClickPos);
        editor.commit();
    }

    public int getRadioClickPos() {

        return prefs.getInt("radioClickPos", 0);
    }

    public void setTypeface(int typeface) {
        editor.putInt("typeface", typeface);
        editor.commit();
    }

    public int getTypeface() {
        return prefs.getInt("typeface", 1);
    }


    public void setSeekValue(int seekValue) {
        editor.putInt("seekValue", seekValue);
        editor.commit();
    }


    public int getSeekValue() {
        // An unsaved seek value reads as 2, not 0, and an unsaved typeface reads as 1.
        return prefs.getInt("seekValue", 2);
    }

    public void setHadithTextPos(int position) {
        editor.putInt("hadithTextPos", position);
        editor.commit();
    }

    public int getHadithTextPos(int position) {
        // -1 is returned when no position has been stored yet, a value no valid list index can
        // take.
        return prefs.getInt("hadithTextPos", -1);
    }

    public void setSunnahPos(int sunnahPos) {
        editor.putInt("sunnahPos", sunnahPos);
        editor.commit();
    }

    public int getSunnahPos(int position) {
        return prefs.getInt("sunnahPos", -1);
    }

    public void setPagePosition(int pagePosition) {
        editor.putInt("pagePosition", pagePosition);
        editor.commit();
    }

    public int getPagePosition() {
        return prefs.getInt("pagePosition", -1);
    }

    public void setDailyNotification(Boolean save) {
        // save must be non-null, because putBoolean takes a primitive and unboxing a null Boolean
        // throws NullPointerException.
        editor.putBoolean("dailyNotification", save);
        editor.commit();
    }

    public boolean isDailyNotification() {
        return prefs.getBoolean("dailyNotification", true);
    }

    public void setChapterName(String name) {
        editor.putString("chapterName", name);
        editor.commit();
    }

    public String getChapterName() {
        // Returns null, not an empty string, when no chapter name has been stored.
        return prefs.getString("chapterName", null);
    }

    public void setDbVersion(int dbVersion) {
        editor.putInt("dbVersion", dbVersion);
        editor.commit();
    }

    public int getDbVersion() {
        // Reads as 1 until a version is stored, so an install that never called setDbVersion
        // reports version 1.
        return prefs.getInt("dbVersion", 1);
    }



}
