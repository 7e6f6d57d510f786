/*
 * Fills the about screen with the app label from the application info and the package's
 * versionName, formatted through the versionLabel string, then reports the screen view to
 * ScreenTracker.
 */
package app.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lornetro.sahihmuslimurdu.R;

import helpers.ScreenTracker;

/**
 * Shown by AboutActivity: the app's name and version as the package gives them.
 */
public class AboutUsFragment extends Fragment {
    /**
     * The name sent to ScreenTracker each time the view is created.
     */
    String screenName = "About Screen";

    public AboutUsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.about_fragment, container, false);

        PackageManager packageManager = getActivity().getPackageManager();
        ((TextView) rootView.findViewById(R.id.txtAppName))
                .setText(getActivity().getApplicationInfo().loadLabel(packageManager));
        // When the package lookup throws, txtVersion keeps the text the layout gives it.
        try {
            String version = packageManager
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            ((TextView) rootView.findViewById(R.id.txtVersion))
                    .setText(getString(R.string.versionLabel, version));
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }

        new ScreenTracker(getActivity()).sendScreenView(screenName);
        return rootView;
    }
}
