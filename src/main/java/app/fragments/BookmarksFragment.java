/*
 * Shows the bookmarked hadiths in a list and opens HadithDetailsActivity for the one tapped. The
 * views and the click listener are set up once in onCreateView. The repository's
 * bookmarkedChapters and bookmarkedNumbers lists, and the adapter over them, are rebuilt in every
 * onResume. A tap reads both lists at the row's position, so the two lists must have the same
 * length and stay in step.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lornetro.sahihmuslimurdu.HadithDetailsActivity;
import com.lornetro.sahihmuslimurdu.R;

import app.adapters.BookmarkListAdapter;
import helpers.GlobalClass;
import helpers.ScreenTracker;

/**
 * Drawer "Bookmarks": lists the bookmarked hadiths; a tap opens that hadith.
 */
public class BookmarksFragment extends Fragment implements AdapterView.OnItemClickListener {
    String screenName = "Bookmarks Screen";
    GlobalClass app;
    ListView listView;

    public BookmarksFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bookmarks_fragment, container, false);

        // The application object holds the repository that is shared with the other screens.
        app = (GlobalClass) getActivity().getApplicationContext();
        listView = (ListView) rootView.findViewById(R.id.listBookmarks);
        listView.setOnItemClickListener(this);

        ((TextView) getActivity().findViewById(R.id.txt_toolbar)).setText(R.string.titleBookmarks);
        new ScreenTracker(getActivity()).sendScreenView(screenName);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded on every resume, so a bookmark removed on the hadith page is gone on return. Both
        // lists use the same filter and order, which BookmarkListAdapter relies on.
        app.repository.loadBookmarkedChapters();
        app.repository.loadBookmarkedNumbers();
        // A new adapter is made on each resume so that it reads the lists just loaded.
        listView.setAdapter(new BookmarkListAdapter(getActivity()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hadith numbers start at 1 and the details pager at 0, so number n opens page n - 1.
        Intent detailIntent = new Intent(getActivity(), HadithDetailsActivity.class);
        // The chapter name and the page index are both taken at the tapped row, from the two
        // parallel lists.
        detailIntent.putExtra("chapterName",
                app.repository.bookmarkedChapters.get(position).toString());
        detailIntent.putExtra("bookMarkId",
                (Integer) app.repository.bookmarkedNumbers.get(position) - 1);
        startActivity(detailIntent);
    }
}
