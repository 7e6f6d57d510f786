package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.prefs.AppPrefs;
import helpers.GlobalClass;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The open database is a static field shared by every instance. Calling open on any manager
 * replaces the handle that the other managers use.
 */
public class DatabaseManager {
    public static SQLiteDatabase database;
    private static final String DATABASE_NAME = "Sahih_Muslim_Database";
    private static final int DB_VERSION = 1;
    private final Context context;
    private DbOpenHelper helper;

    GlobalClass globalApp;
    ContentValues values;
    private Cursor cursor;
    String tableName = "Sahih_Hadith";
    String textTable = "datatext";


    public DatabaseManager(Context ctx) {
        this.context = ctx;
        this.helper = new DbOpenHelper(this.context);
        globalApp = (GlobalClass) context.getApplicationContext();
    }


    /**
     * onCreate is empty because the tables come from the asset file. The helper only opens and
     * closes that file.
     */
    private static class DbOpenHelper extends SQLiteOpenHelper {
        DbOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DB_VERSION);
        }


        @Override
        public void onCreate(SQLiteDatabase db) {
            //empty method to create a blank db
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }

    /**
     * The file counts as present only if it opens read-only. Any SQLiteException is treated as
     * absent. The probe handle is closed at once.
     */
    private boolean databaseExists() {
        SQLiteDatabase checkDb = null;
        try {
            String path = context.getDatabasePath(DATABASE_NAME).getPath();
            checkDb = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) { }

        if (checkDb != null)
            checkDb.close();

        return checkDb != null;
    }

    // gets whatever the query in the arguments and stores it in
    // a cursor and returns it back
    public Cursor query(String query) {
        cursor = database.rawQuery(query, null);
        return cursor;
    }

    // same as query(String), with values bound to the '?' placeholders
    public Cursor query(String query, String[] args) {
        cursor = database.rawQuery(query, args);
        return cursor;
    }

    /**
     * Closing the helper closes the handle it gave to open.
     */
    public void close() {
        helper.close();
    }

    public void clearBookmark(String chapter, int hadithNumber) {
        values = new ContentValues();
        values.put("Bookmarks", "0");
        database.update(tableName, values, "Chapter_Names" + "=? and " + "Hadith_Number" + "='" + hadithNumber + "'", new String[]{chapter});
    }

    public void addBookmark(String chapter, int hadithNumber) {
        values = new ContentValues();
        values.put("Bookmarks", "1");
        database.update(tableName, values, "Chapter_Names" + "=? and " + "Hadith_Number" + "='" + hadithNumber + "'", new String[]{chapter});
    }


    // copies the bundled database when it is missing or its stored version is at most 1
    public void ensureDatabase() throws IOException {
        AppPrefs prefs = new AppPrefs(context);
        boolean exists = databaseExists();
        int databaseVersion = prefs.getDbVersion();
        if (exists) {
            if (databaseVersion <= 1) {
                copyDatabaseFromAssets();
            } else {
                return;
            }
            // Version 2 is recorded only after the copy returns. If the copy throws, the next call
            // copies again.
            prefs.setDbVersion(2);
        } else {
            // Opening through the helper first creates the databases directory and a file, so
            // FileOutputStream has a path to write to.
            helper.getReadableDatabase();
            helper.close();
            try {
                copyDatabaseFromAssets();
                prefs.setDbVersion(2);
            } catch (IOException e) {
                // On first install a failed copy becomes an Error instead of an IOException.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Overwrites the file at the database path in 1 KB chunks until read returns -1.
     */
    public void copyDatabaseFromAssets() throws IOException {
        String path = context.getDatabasePath(DATABASE_NAME).getPath();
        // Both streams are closed on the error path too.
        try (InputStream myInput = context.getAssets().open(DATABASE_NAME);
             FileOutputStream myOutput = new FileOutputStream(path)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        }
    }

    /**
     * Must be called before query, addBookmark or clearBookmark, which all use the static handle.
     */
    public DatabaseManager open() {
        database = helper.getWritableDatabase();
        return this;
    }


}
