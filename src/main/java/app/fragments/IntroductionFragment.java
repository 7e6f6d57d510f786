/*
 * Inflates the introduction layout, sets the shared toolbar title to the introduction title, and
 * reports the screen view. The text itself comes from the layout.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lornetro.sahihmuslimurdu.R;

import helpers.ScreenTracker;

/**
 * Drawer "Introduction": a scrolling text about the collection.
 */
public class IntroductionFragment extends Fragment {
    /**
     * The name sent to ScreenTracker each time the view is created.
     */
    String screenName = "Introduction Screen";

    public IntroductionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.introduction_fragment, container, false);

        // The toolbar belongs to MainActivity; IndexFragment puts the books title back on resume.
        ((TextView) getActivity().findViewById(R.id.txt_toolbar)).setText(R.string.titleIntroduction);
        new ScreenTracker(getActivity()).sendScreenView(screenName);
        return rootView;
    }
}
