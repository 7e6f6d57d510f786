/*
 * Tests hadith search from query to opened hadith. A query submitted in MainActivity's SearchView
 * starts SearchResultsActivity with ACTION_SEARCH. That screen lists matching chapters as groups,
 * and opening a group loads its hadith numbers into GlobalClass's chapterMap. Clicking a number
 * starts HadithDetailsActivity at that hadith. Other tests call HadithRepository's search methods
 * directly to check whole-word matching per chapter and the empty-result message.
 */
package com.lornetro.sahihmuslimurdu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.DatabaseManager;
import app.data.HadithRepository;
import helpers.GlobalClass;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();

    /**
     * Builds the results screen from the given Intent and idles so its search and list are filled
     * before the test reads them.
     */
    private SearchResultsActivity results(Intent intent) {
        SearchResultsActivity screen = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    @Test
    public void queryFromBookListListsChaptersAndOpensTheHadith() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // Robolectric's SearchManager gives no searchable info: build what the system builds from
        // the manifest's default_searchable and its searchable xml.
        PackageManager pm = app.getPackageManager();
        // default_searchable holds a class name relative to the package, so it is appended to the
        // package name to form the target component.
        String name = pm.getActivityInfo(main.getComponentName(), PackageManager.GET_META_DATA)
                .metaData.getString("android.app.default_searchable");
        ActivityInfo target = pm.getActivityInfo(new ComponentName(main, main.getPackageName() + name),
                PackageManager.GET_META_DATA);
        // SearchableInfo.getActivityMetaData is not public, so reflection is used to call it and
        // parse the target's searchable meta-data into the info the SearchView needs to submit.
        Method parse = SearchableInfo.class.getDeclaredMethod("getActivityMetaData", Context.class, ActivityInfo.class, int.class);
        parse.setAccessible(true);
        MainActivity.searchView.setSearchableInfo((SearchableInfo) parse.invoke(null, main, target, 0));
        // Passing true submits the query, which starts the search activity seen through the
        // application's shadow.
        MainActivity.searchView.setQuery("charity", true);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        assertEquals("charity", search.getStringExtra(SearchManager.QUERY));

        ExpandableListView list = results(search).findViewById(R.id.searchResultsList);
        // "charity" matches 11 chapters, shown as 11 collapsed groups.
        assertEquals(11, list.getCount());
        // Opening group 1, Friday Prayer, records 1 as lastPos and stores its 60 numbers as
        // strings ending in "60".
        list.performItemClick(list.getChildAt(1), 1, 0);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, app.lastPos);
        assertEquals(60, app.chapterMap.get("Friday Prayer").size());
        assertEquals("60", app.chapterMap.get("Friday Prayer").get(59));
        // Opening Purification closes Friday Prayer: only the last opened group has children.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, app.lastPos);
        // Purification stays open with 91 children and Friday Prayer is closed, giving 11 + 91
        // rows.
        assertEquals(11 + 91, list.getCount());
        // Row 0 is the open Purification group and rows 1 to 3 are its hadith 1 to 3, so row 3 is
        // hadith 3, sent as zero-based listPosition 2.
        View row = list.getChildAt(3);
        assertEquals("Hadith No:\t3", ((TextView) row.findViewById(R.id.lblListItem)).getText().toString());
        list.performItemClick(row, 3, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(HadithDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Purification", detail.getStringExtra("bookName"));
        assertEquals(2, detail.getIntExtra("listPosition", -1));
    }

    @Test
    public void queryWithNoHitShowsAnEmptyListAndSaysSo() throws Exception {
        // The database is ensured directly because this test builds the results screen without
        // MainActivity.
        new DatabaseManager(app).ensureDatabase();
        SearchResultsActivity screen = results(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "zebra"));
        // No group matches "zebra", so the list is empty and the empty text is visible.
        assertEquals(0, ((ExpandableListView) screen.findViewById(R.id.searchResultsList)).getCount());
        TextView empty = screen.findViewById(R.id.searchEmptyText);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No hadith found", empty.getText().toString());
    }

    @Test
    public void searchMatchesWholeWordsBetweenSpacesWithinTheChapter() throws Exception {
        new DatabaseManager(app).ensureDatabase();
        HadithRepository repo = app.repository;
        // Part of a word, and the word that opens every text, match nowhere.
        repo.searchChapterNames("charit");
        assertEquals(Collections.emptyList(), repo.searchChapterNames);
        repo.searchChapterNames("Hadith");
        assertEquals(Collections.emptyList(), repo.searchChapterNames);
        // "300" is a whole word in Hajj only.
        repo.searchChapterNames("300");
        assertEquals(Arrays.asList("Hajj"), repo.searchChapterNames);
        repo.searchHadithNumbers("zebra", "Zakat");
        assertEquals(Collections.emptyList(), repo.searchHadithNumbers);
        // Numbers come from the named chapter alone, in order.
        repo.searchHadithNumbers("5", "Itikaf");
        assertEquals(Arrays.asList(5), repo.searchHadithNumbers);
        repo.searchHadithNumbers("charity", "Faith");
        assertEquals(Collections.emptyList(), repo.searchHadithNumbers);
        repo.searchHadithNumbers("charity", "Zakat");
        // "charity" matches every Zakat hadith, giving the numbers 1 to 152 with 152 last.
        assertEquals(152, repo.searchHadithNumbers.size());
        assertEquals(152, repo.searchHadithNumbers.get(151));
    }
}
