/*
 * Reads and updates rows of the Sahih_Hadith table for the UI through one shared instance. Each
 * public method calls openDatabase to get a new DatabaseManager, runs one query or update, copies
 * column values into a field or public list, and then calls closeDatabase from its finally block.
 * The list loaders return nothing, so callers read the public lists after the call. Because cursor
 * and database are instance fields, two calls running at once would replace each other's cursor
 * and manager. Caught exceptions show a Toast or are dropped silently, and the target list is left
 * as far as it was filled.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class HadithRepository {
    /**
     * The single instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static HadithRepository instance;
    private Context context;
    DatabaseManager database;
    Cursor cursor;
    Toast toast;
    String arabicText;
    /**
     * DISTINCT with ORDER BY Id gives each chapter name once, in the order of the rows.
     */
    String chapterListQuery = "Select Distinct Chapter_Names from Sahih_Hadith order by Id asc";
    /**
     * Filled only by loadChapterNames, which adds to it without clearing it first.
     */
    public List chapterNames = new ArrayList<String>();
    String chapterNameColumn  = "Chapter_Names";
    String bookmarksColumn  = "Bookmarks";
    String chapterQuery ;
    public List searchChapterNames ;
    public List bookmarkedChapters ;
    String bookmarkNumbersQuery ;
    String hadithNumberColumn  = "Hadith_Number";
    public List bookmarkedNumbers ;
    String bookmarkUpdateQuery ;
    String idColumn  = "Id";
    String bookmarkFlagColumn  = "Bookmarks";
    int bookmarkValue ;
    String arabicQuery;
    String urduQuery ;
    String englishQuery;
    String arabicColumn = "Hadith_Arabic";
    String urduColumn = "Hadith_Urdu";
    String englishColumn = "Hadith_English";
    /**
     * Each of these three lists holds one column of a chapter, and each is cleared and refilled by
     * its own loader.
     */
    public List arabicTexts = new ArrayList<String>();
    public List urduTexts = new ArrayList<String>();
    public List englishTexts = new ArrayList<String>();
    List hadithNumbers = new ArrayList<Integer>();
    public List searchHadithNumbers ;


    private HadithRepository(Context context) {
        // Keeps the application context rather than the caller's, so the instance does not hold on
        // to an Activity.
        this.context = context.getApplicationContext();
    }

    public static HadithRepository getInstance(Context context) {
        if (instance == null) {
            // Later calls ignore their context argument and return the first instance.
            instance = new HadithRepository(context);
        }
        return instance;
    }



    public String getArabicText(String chapterName,int hadithNumber){
        // The caller's number is shifted by one before the lookup, so 0 selects Hadith_Number 1.
        hadithNumber = hadithNumber +1;
        // Cleared first, so a query that fails or finds no row gives no text.
        arabicText = "";

        try {

            // The chapter is bound to the ? placeholder, while the number is concatenated in
            // quotes, so it is compared as text.
            String arabicQuery = "Select Hadith_Arabic from Sahih_Hadith where Chapter_Names=? "
                    +"and Hadith_Number='"+hadithNumber+"'";
            openDatabase();

            cursor = database.query(arabicQuery, new String[]{chapterName});
            if(cursor != null){
                // If several rows match, each one overwrites arabicText, so the last row wins.
                cursor.moveToFirst();
                do {
                    arabicText = cursor.getString(cursor.getColumnIndex(arabicColumn));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }catch (Exception e){

        }finally {
            closeDatabase();
        }
        return arabicText;
    }

    /**
     * Called from every finally block, so no method returns with its cursor or connection still
     * open.
     */
    public void closeDatabase() {
        // The last query's cursor too, which a failed read leaves open.
        if (cursor != null) cursor.close();
        database.close();
    }

    /**
     * Loads every Arabic text of a chapter into arabicTexts, in cursor order. The list is cleared
     * before the database is opened, so a failure leaves it empty or partly filled.
     */
    public void loadArabicTexts(String chapterName){
        try {
            arabicTexts.clear();

            arabicQuery = "Select Hadith_Arabic from Sahih_Hadith where Chapter_Names=?";
            openDatabase();

            cursor = database.query(arabicQuery, new String[]{chapterName});
            if(cursor != null){
                cursor.moveToFirst();
                do {
                    arabicTexts.add(cursor.getString(cursor.getColumnIndex(arabicColumn)));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }catch (Exception e){
            Toast.makeText(context,"Exception ocurred in  Arabic Text List",Toast.LENGTH_LONG).show();

        }finally {
            closeDatabase();
        }

    }

    public void loadEnglishTexts(String chapterName){

        try {
            englishTexts.clear();

            englishQuery = "Select Hadith_English from Sahih_Hadith where Chapter_Names=?";
            openDatabase();

            cursor = database.query(englishQuery, new String[]{chapterName});
            if(cursor != null){
                cursor.moveToFirst();
                do {
                    englishTexts.add(cursor.getString(cursor.getColumnIndex(englishColumn)));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }catch (Exception e){
            Toast.makeText(context,"Exception ocurred in  English Text List",Toast.LENGTH_LONG).show();

        }finally {
            closeDatabase();
        }
    }

    public void loadUrduTexts(String chapterName){

        try {
            urduTexts.clear();

            urduQuery = "Select Hadith_Urdu from Sahih_Hadith where Chapter_Names=?";
            openDatabase();

            cursor = database.query(urduQuery, new String[]{chapterName});
            if(cursor != null){
                cursor.moveToFirst();
                do {
                    urduTexts.add(cursor.getString(cursor.getColumnIndex(urduColumn)));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }catch (Exception e){
            Toast.makeText(context,"Exception ocurred in  Urdu Text List",Toast.LENGTH_LONG).show();

        }finally {
            closeDatabase();
        }
    }

    /**
     * Collects the numbers of the chapter's hadiths whose English text contains the word. A new
     * list is assigned on each call, so a reference taken earlier keeps the old results.
     */
    public void searchHadithNumbers(String word,String chapterName) {
        try {
            searchHadithNumbers = new ArrayList<Integer>();
            openDatabase();

            String query = "Select Hadith_Number from Sahih_Hadith " +
                    "where Chapter_Names=? and Hadith_English like ?" + " order by Id asc";

            // The pattern needs a space on each side of the word. For example, "mercy" matches
            // "... the mercy of ..." but not "mercy." with no space after it.
            cursor = database.query(query, new String[]{chapterName, "% " + word + " %"});
            if (cursor != null) {
                cursor.moveToFirst();
                do {
                    // Hadith_Number is read as a string and parsed, so a non-numeric value throws
                    // and ends the loop.
                    searchHadithNumbers.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex
                            (hadithNumberColumn))));

                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            Toast.makeText(context,"Exception occured in getting search hadith number",
                    Toast.LENGTH_SHORT).show();
        } finally {
            closeDatabase();
        }

    }


    /**
     * Returns true when the stored Bookmarks value parses to anything other than 0. The value is
     * read as a string, so "1" gives true.
     */
    public boolean isBookmarked(int hadithNumber,String chapter)
    {

        // Cleared first, so a missing row or a failed query reads as not bookmarked.
        bookmarkValue = 0;
        try {

            String  bookmarkQuery = "  Select Bookmarks from Sahih_Hadith  WHERE Chapter_Names= ? and Hadith_Number="+hadithNumber;
            openDatabase();
            cursor = database.query(bookmarkQuery, new String[]{chapter});
            if  (cursor!=null){
                cursor.moveToFirst();
                do {
                    bookmarkValue = Integer.parseInt(cursor.getString(cursor
                            .getColumnIndex(bookmarkFlagColumn)));
                }while (cursor.moveToNext());

            }   cursor.close();

        }catch (Exception e){
            // Cancelling the previous toast first means repeated failures show one message instead
            // of a queue of them.
            if (toast!=null){toast.cancel();};

            toast =  Toast.makeText(context,"Exception ocurred in  checking Bookmark ",Toast.LENGTH_SHORT);
            toast.show();
        }
        finally {
            closeDatabase();
        }

        return bookmarkValue !=0;
    }


    public void openDatabase() {
        // Each call makes a new manager, and open() replaces the static handle that
        // DatabaseManager's query methods read.
        database = new DatabaseManager(context);
        database.open();
    }

    /**
     * Delegates to DatabaseManager.clearBookmark, which writes "0" to Bookmarks for the row with
     * this chapter and number.
     */
    public void removeBookmark(String chapter, int hadithNumber){
        try {
            openDatabase();
            database.clearBookmark(chapter,hadithNumber);
        }catch (Exception e){
            Toast.makeText(context,"Exception ocurred in  removing  Bookmarks",Toast.LENGTH_LONG).show();

        }finally {
            closeDatabase();
        }
    }


    /**
     * Lists the numbers of all bookmarked rows across every chapter, ordered by Id. Failures are
     * dropped without a message.
     */
    public void loadBookmarkedNumbers() {
        try {
            bookmarkedNumbers = new ArrayList<Integer>();


            bookmarkNumbersQuery = "Select Hadith_Number from Sahih_Hadith where Bookmarks=1 order by Id asc";
            openDatabase();

            cursor = database.query(bookmarkNumbersQuery);
            if (cursor != null) {
                cursor.moveToFirst();
                do {
                    // Uses the same ORDER BY Id as loadBookmarkedChapters, so index i in both
                    // lists refers to the same row when both are loaded.
                    bookmarkedNumbers.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex(hadithNumberColumn))));
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {

        } finally {
            closeDatabase();
        }
    }

        /**
         * Delegates to DatabaseManager.addBookmark, which writes "1" to Bookmarks for the row with
         * this chapter and number.
         */
        public void addBookmark(String chapter,int hadithNumber){

        try {
            bookmarkUpdateQuery = "update Sahih_Hadith set Bookmarks=1"+" where id ="+hadithNumber;

            openDatabase();
            database.addBookmark(chapter,hadithNumber);
        }catch (Exception e){
            Toast.makeText(context,"Exception ocurred in  setting Bookmarks",Toast.LENGTH_LONG).show();

        }finally {
            closeDatabase();
        }
    }


    public void loadBookmarkedChapters() {
        try {
            bookmarkedChapters = new ArrayList<String>();

            // SQLite accepts == as equality, so this selects the same rows as Bookmarks=1. A
            // chapter name repeats once for each bookmarked hadith it holds.
            chapterQuery = "Select Chapter_Names from Sahih_Hadith where Bookmarks==1 order by Id asc";

            openDatabase();

            cursor = database.query(chapterQuery);
            if (cursor != null) {
                cursor.moveToFirst();
                do {
                    bookmarkedChapters.add(cursor.getString(cursor.getColumnIndex(chapterNameColumn)));
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
        } finally {
            closeDatabase();
        }
    }


    public void searchChapterNames(String word){
        String query = "Select Distinct  Chapter_Names from Sahih_Hadith " +
                "where Hadith_English like ?" + " order by Id asc";
        try {
            searchChapterNames = new ArrayList<String>();
            openDatabase();

            cursor = database.query(query, new String[]{"% " + word + " %"});
            // Checking moveToFirst first means a search with no match leaves an empty list and
            // shows no toast.
            if (cursor.moveToFirst()) {
                do {
                    searchChapterNames.add(cursor.getString(cursor.getColumnIndex
                            (chapterNameColumn)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            Toast.makeText(context,"Exception occured in getting search Chapter Names",
                    Toast.LENGTH_SHORT).show();
        } finally {
            closeDatabase();
        }

    }

    public void loadChapterNames() {
        try {
            openDatabase();

            cursor = database.query(chapterListQuery);
            if (cursor != null) {
                cursor.moveToFirst();
                do {

                        // Rows are added to whatever chapterNames already holds, so a second call
                        // lists every chapter twice.
                        chapterNames.add(cursor.getString(cursor.getColumnIndex(chapterNameColumn)));

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            Toast.makeText(context,"Exception ocurred in database",Toast.LENGTH_LONG).show();
        } finally {
            closeDatabase();
        }
    }


}
