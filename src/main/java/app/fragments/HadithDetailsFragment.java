/*
 * Builds one page of the hadith pager from the repository's arabicTexts, plus either urduTexts or
 * englishTexts, at the page's index. It then applies the text size and typeface held in the
 * settings. All values are read once, when the view is created, so a settings change shows only on
 * pages created after it.
 */
package app.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lornetro.sahihmuslimurdu.R;

import app.prefs.AppPrefs;
import helpers.GlobalClass;

/**
 * One hadith page ("currentPostion"): the Arabic text and the translation that
 * HadithDetailsActivity loaded into the repository, in the text size and typeface of the settings.
 */
public class HadithDetailsFragment extends Fragment {

    GlobalClass app;
    AppPrefs settings;
    TextView arabicView, translationView;
    int currentPosition;

    public HadithDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hadith_details_fragment, container, false);

        app = (GlobalClass) getActivity().getApplicationContext();
        settings = new AppPrefs(getActivity());
        // The key must match exactly the one the creator of this fragment puts in; if it is
        // missing, page 0 is shown.
        currentPosition = getArguments().getInt("currentPostion", 0);

        arabicView = (TextView) rootView.findViewById(R.id.txtHadithArabic);
        translationView = (TextView) rootView.findViewById(R.id.txtHadithTranslation);

        // One position indexes all three text lists, so the lists must be of equal length.
        arabicView.setText(app.repository.arabicTexts.get(currentPosition).toString());
        // Same text mode as the activity: 0 Urdu, any other value English.
        if (settings.getRadioClickPos() == 0) {
            translationView.setText(app.repository.urduTexts.get(currentPosition).toString());
        } else {
            translationView.setText(app.repository.englishTexts.get(currentPosition).toString());
        }

        // Seek value 0 is 16sp, and each step adds 2sp.
        float textSize = 16 + 2 * settings.getSeekValue();
        arabicView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        translationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Without a chosen typeface the views keep the default one.
        if (app.typeface != null) {
            arabicView.setTypeface(app.typeface);
            translationView.setTypeface(app.typeface);
        }

        return rootView;
    }
}
