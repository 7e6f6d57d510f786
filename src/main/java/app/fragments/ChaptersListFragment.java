/*
 * Lists the hadiths of the book whose index arrives in clickedPos, and opens HadithDetailsActivity
 * at the tapped row. The book name sent along is taken from repository.chapterNames at that same
 * index, and the row position is sent unchanged.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lornetro.sahihmuslimurdu.HadithDetailsActivity;
import com.lornetro.sahihmuslimurdu.R;

import app.adapters.ChapterHadithAdapter;
import helpers.GlobalClass;

/**
 * The hadith numbers of one book ("clickedPos"); a tap opens that hadith.
 */
public class ChaptersListFragment extends Fragment implements AdapterView.OnItemClickListener {

    GlobalClass app;
    ListView listView;
    int clickedPos;

    public ChaptersListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chapters_list_fragment, container, false);

        app = (GlobalClass) getActivity().getApplicationContext();
        // If the key is missing, this falls back to the first book. The same index drives both the
        // adapter and the book name sent on a tap.
        clickedPos = getArguments().getInt("clickedPos", 0);

        listView = (ListView) rootView.findViewById(R.id.listChapterHadith);
        listView.setAdapter(new ChapterHadithAdapter(getActivity(), clickedPos));
        listView.setOnItemClickListener(this);

        return rootView;
    }

    // Row k is hadith number k + 1, the pager page k.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent detailIntent = new Intent(getActivity(), HadithDetailsActivity.class);
        detailIntent.putExtra("bookName", app.repository.chapterNames.get(clickedPos).toString());
        // For example, tapping the fifth row sends listPosition 4, which is hadith number 5.
        detailIntent.putExtra("listPosition", position);
        startActivity(detailIntent);
    }
}
