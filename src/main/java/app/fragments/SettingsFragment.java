/*
 * Binds four controls to AppPrefs: the text mode and typeface radio groups, the text size seek bar
 * and the daily hadith check box. onCreateView shows the saved values before attaching the
 * listeners. From then on, each listener writes its control's value back at once; the typeface
 * listener also updates GlobalClass.typeface, and the daily hadith listener schedules or cancels
 * the AlarmScheduler alarm. A reset button in the activity's toolbar is visible only while this
 * screen is resumed. It asks through ConfirmDialog, and onResult writes the defaults and shows
 * them again.
 */
package app.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lornetro.sahihmuslimurdu.R;

import ads.ConfirmCallback;
import ads.ConfirmDialog;
import app.prefs.AppPrefs;
import helpers.GlobalClass;
import helpers.ScreenTracker;
import notifications.AlarmScheduler;

/**
 * Drawer "Settings": text mode, text size and typeface of the hadith pages, and the daily hadith.
 * Each control saves its value as soon as it changes.
 */
public class SettingsFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, ConfirmCallback {

    /**
     * The fonts by AppPrefs.getTypeface index, in the order of the typeface radio buttons.
     * MainActivity applies the saved one to GlobalClass.typeface at start.
     */
    public static final Typeface[] typefaces = {Typeface.DEFAULT, Typeface.SERIF,
            Typeface.MONOSPACE};

    String screenName = "Settings Screen";
    /**
     * The title of the reset confirmation dialog.
     */
    String resetTitle = "Reset Settings";
    AppPrefs appSettings;
    AlarmScheduler alarmScheduler;
    GlobalClass app;
    RadioGroup textModeGroup, typefaceGroup;
    SeekBar textSizeBar;
    CheckBox dailyHadithBox;
    Button resetButton;

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_fragment, container, false);

        app = (GlobalClass) getActivity().getApplicationContext();
        appSettings = new AppPrefs(getActivity());
        alarmScheduler = new AlarmScheduler(getActivity());

        textModeGroup = (RadioGroup) rootView.findViewById(R.id.radioTextMode);
        textSizeBar = (SeekBar) rootView.findViewById(R.id.seekTextSize);
        typefaceGroup = (RadioGroup) rootView.findViewById(R.id.radioTypeface);
        dailyHadithBox = (CheckBox) rootView.findViewById(R.id.chkDailyHadith);

        // The saved values are shown before the listeners are attached, so showing them saves
        // nothing.
        showValues();
        textModeGroup.setOnCheckedChangeListener(this);
        textSizeBar.setOnSeekBarChangeListener(this);
        typefaceGroup.setOnCheckedChangeListener(this);
        dailyHadithBox.setOnCheckedChangeListener(this);

        // Looked up in the activity rather than in this fragment's view, because the button lives
        // in the toolbar; onResume and onPause control its visibility.
        resetButton = (Button) getActivity().findViewById(R.id.btnReset);
        resetButton.setOnClickListener(this);

        ((TextView) getActivity().findViewById(R.id.txt_toolbar)).setText(R.string.titleSettings);
        new ScreenTracker(getActivity()).sendScreenView(screenName);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        resetButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The reset button stays in the shared toolbar, so it is hidden whenever this screen
        // leaves, whichever screen comes next.
        resetButton.setVisibility(View.INVISIBLE);
    }

    private void showValues() {
        // Each saved index picks the radio button at that child position, so a saved value must be
        // below the group's child count.
        textModeGroup.check(textModeGroup.getChildAt(appSettings.getRadioClickPos()).getId());
        textSizeBar.setProgress(appSettings.getSeekValue());
        typefaceGroup.check(typefaceGroup.getChildAt(appSettings.getTypeface()).getId());
        dailyHadithBox.setChecked(appSettings.isDailyNotification());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The index of the checked button is the saved value: 0 Urdu, 1 English for the text
        // mode, and the typefaces index for the font.
        int index = group.indexOfChild(group.findViewById(checkedId));
        // One listener serves both radio groups, so the group reference decides which setting is
        // written.
        if (group == textModeGroup) {
            appSettings.setRadioClickPos(index);
        } else {
            appSettings.setTypeface(index);
            // For example, checking the third typeface button gives index 2, which saves 2 and
            // sets GlobalClass.typeface to Typeface.MONOSPACE.
            app.typeface = typefaces[index];
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This saves on every change, including progress set from code by showValues after a
        // reset, because fromUser is not checked.
        appSettings.setSeekValue(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The box's state drives both the saved flag and the alarm.
        appSettings.setDailyNotification(isChecked);
        if (isChecked) {
            alarmScheduler.scheduleMorningAlarm();
        } else {
            alarmScheduler.cancelAlarm();
        }
    }

    @Override
    public void onClick(View v) {
        // This fragment is the ConfirmCallback, so the user's answer arrives in onResult.
        new ConfirmDialog(getActivity(), resetTitle, getString(R.string.resetMessage), null, 1,
                this, getString(R.string.positiveButton), getString(R.string.cancelButton)).show();
    }

    @Override
    public void onResult(String title, int position, boolean succeeded) {
        // Only a confirmed reset writes anything; a cancel leaves all the values as they are.
        if (succeeded) {
            // The values AppPrefs' getters give when nothing is saved. Showing them runs the
            // listeners of the controls that change, which apply the typeface and the alarm.
            appSettings.setRadioClickPos(0);
            appSettings.setSeekValue(2);
            appSettings.setTypeface(1);
            appSettings.setDailyNotification(true);
            // For example, if typeface 0 was saved, the reset writes 1, and showValues checks the
            // second typeface button. That button's listener then saves 1 again and sets
            // GlobalClass.typeface to SERIF.
            showValues();
        }
    }
}
