/*
 * Lists search results in an expandable list. The intent's query fills the repository's chapter
 * names, which form the groups, and a group's hadith numbers are fetched only when that group is
 * opened. onGroupClick keeps at most one group open. It stores that group's numbers in the
 * application's chapterMap under the chapter name and its position in lastPos, where the adapter
 * reads them. onChildClick turns the chosen number back into a zero-based page and opens the
 * details screen.
 */
package com.lornetro.sahihmuslimurdu;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapters.ChapterExpandableAdapter;
import helpers.GlobalClass;

/**
 * Searchable screen: the SearchView's ACTION_SEARCH query lists the chapters holding it, and an
 * opened chapter lists its matching hadith numbers.
 */
public class SearchResultsActivity extends AppCompatActivity implements
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    GlobalClass app;
    ExpandableListView resultsList;
    /**
     * Stays null when the activity starts without ACTION_SEARCH, and is passed to the repository
     * as it is.
     */
    String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);
        app = (GlobalClass) getApplicationContext();

        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
        }

        // The adapter reads its groups from searchChapterNames and the children of the group at
        // lastPos from chapterMap, so both start fresh for this query.
        app.repository.searchChapterNames(query);
        // Replaced with an empty map, so no numbers from an earlier search remain under a chapter
        // name.
        app.chapterMap = new HashMap<String, List<String>>();
        // -1 marks that no group is open yet.
        app.lastPos = -1;

        resultsList = (ExpandableListView) findViewById(R.id.searchResultsList);
        // The empty view replaces the list when the query matches no chapter.
        resultsList.setEmptyView(findViewById(R.id.searchEmptyText));
        resultsList.setAdapter(new ChapterExpandableAdapter(this));
        resultsList.setOnGroupClickListener(this);
        resultsList.setOnChildClickListener(this);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list collapse an open group.
        if (parent.isGroupExpanded(groupPosition)) {
            return false;
        }
        // Only the group at lastPos has children, so any other open group is closed first and
        // the group is expanded here, after its numbers are in chapterMap.
        for (int i = 0; i < parent.getExpandableListAdapter().getGroupCount(); i++) {
            // Every group is checked, not only lastPos, so any group left open is closed.
            if (parent.isGroupExpanded(i)) {
                parent.collapseGroup(i);
            }
        }
        String chapterName = app.repository.searchChapterNames.get(groupPosition).toString();
        app.repository.searchHadithNumbers(query, chapterName);
        List<String> numbers = new ArrayList<String>();
        // The numbers are converted to strings because chapterMap holds lists of strings.
        for (Object number : app.repository.searchHadithNumbers) {
            numbers.add(String.valueOf(number));
        }
        // Opening the same chapter again replaces its earlier list.
        app.chapterMap.put(chapterName, numbers);
        app.lastPos = groupPosition;
        // Expanded by hand, because returning true stops the list from expanding the group itself.
        parent.expandGroup(groupPosition);
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // The details pager is zero-based, so hadith number n is page n - 1.
        Intent detailIntent = new Intent(this, HadithDetailsActivity.class);
        // bookName is the chapter name of the group that was clicked.
        detailIntent.putExtra("bookName",
                app.repository.searchChapterNames.get(groupPosition).toString());
        // For the child "12", the extra is 11.
        detailIntent.putExtra("listPosition", Integer.parseInt(
                app.chapterMap.get(app.repository.searchChapterNames.get(groupPosition))
                        .get(childPosition)) - 1);
        startActivity(detailIntent);
        return true;
    }
}
