/*
 * Pages through the books in a ViewPager, starting at the index given in the clickedPosition
 * argument, and keeps the activity's toolbar title on the book in view. Each page selection sets
 * the title from repository.chapterNames and, for users without the purchase, counts a page in
 * GlobalClass. A calibration overlay is shown over the pager only while AppPrefs' flag is set, and
 * a tap on it clears the flag.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lornetro.sahihmuslimurdu.R;

import app.adapters.BookmarkPagerAdapter;
import app.prefs.AppPrefs;
import helpers.GlobalClass;

/**
 * One page per book, opened at the book tapped in the index ("clickedPosition"). Turning a page
 * puts that book's chapter name in the activity's toolbar.
 */
public class ChaptersFragment extends Fragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    GlobalClass app;
    AppPrefs calibrationHelper;
    ViewPager viewPager;
    TextView titleView;
    LinearLayout calibrationLayout;
    /**
     * An index into repository.chapterNames and into the pager's pages.
     */
    int clickedPosition;

    public ChaptersFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chapters_fragment, container, false);

        app = (GlobalClass) getActivity().getApplicationContext();
        titleView = (TextView) getActivity().findViewById(R.id.txt_toolbar);
        // The fragment must be created with an arguments Bundle; if the key is missing, the first
        // book opens.
        clickedPosition = getArguments().getInt("clickedPosition", 0);

        viewPager = (ViewPager) rootView.findViewById(R.id.chaptersViewPager);
        // There is one page per chapter name, so a page index is also a name index, and
        // onPageSelected and onResume look the title up by that index.
        viewPager.setAdapter(new BookmarkPagerAdapter(getChildFragmentManager(), getActivity(),
                app.repository.chapterNames.size()));
        // For example, a clickedPosition of 3 opens the fourth page.
        viewPager.setCurrentItem(clickedPosition);
        // Added after the first page is set, so opening the book is not counted as a page turn.
        viewPager.addOnPageChangeListener(this);

        calibrationHelper = new AppPrefs(getActivity());
        calibrationLayout = (LinearLayout) rootView.findViewById(R.id.fragmentCalibrationLayout);
        // Only when the flag is set does the overlay become visible and listen for taps.
        if (calibrationHelper.isFragmentCalibration()) {
            calibrationLayout.setVisibility(View.VISIBLE);
            calibrationLayout.setOnClickListener(this);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from another screen, the toolbar names the book in view again.
        titleView.setText(app.repository.chapterNames.get(viewPager.getCurrentItem()).toString());
    }

    // First-use overlay: a tap hides it for good.
    @Override
    public void onClick(View v) {
        calibrationLayout.setVisibility(View.GONE);
        calibrationHelper.setFragmentCalibration(false);
    }

    @Override
    public void onPageSelected(int position) {
        titleView.setText(app.repository.chapterNames.get(position).toString());

        // Page counting applies only to users without the purchase.
        if (!app.purchased)
            GlobalClass.countPage();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
