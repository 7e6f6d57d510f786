/*
 * Checks the number typed into the go-to dialog and jumps the hadith pager to it. An empty or
 * out-of-range entry only shows a toast, so the user can correct it. A valid entry moves the
 * pager, hides the keyboard and dismisses the dialog, in that order.
 */
package com.lornetro.sahihmuslimurdu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import helpers.GlobalClass;

/**
 * Gives the go-to dialog's positive button its own handler once the dialog shows, so a refused
 * entry leaves the dialog open. A number in 1..count moves the pager to that hadith.
 */
class DialogShowListener implements DialogInterface.OnShowListener {
    final Activity activity;
    final AlertDialog dialog;
    final EditText input;

    DialogShowListener(Activity activity, AlertDialog dialog, EditText input) {
        this.activity = activity;
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getButton returns the button only after the dialog is shown, so the listener is attached
        // here rather than when the dialog is built.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String entry = input.getText().toString().trim();
                // Checked before parsing, because parseInt would throw on an empty string.
                if (entry.length() == 0) {
                    Toast.makeText(activity, R.string.goToEmpty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The valid range is the size of the repository's arabicTexts list at the moment
                // of the click.
                int count = ((GlobalClass) activity.getApplicationContext()).repository.arabicTexts.size();
                // The input takes digits only, at most three, so the entry always parses.
                int number = Integer.parseInt(entry);
                // With count 300, the entries 0 and 301 are both refused, and the toast states 300
                // as the limit.
                if (number < 1 || number > count) {
                    Toast.makeText(activity, activity.getString(R.string.goToOutOfRange, count),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                ViewPager viewPager = (ViewPager) activity.findViewById(R.id.detailViewPager);
                // Pages are zero-based, so entry 5 opens page 4. Passing false skips the scroll
                // animation.
                viewPager.setCurrentItem(number - 1, false);
                // The listener is called directly only to hide the keyboard; it ignores its dialog
                // and button arguments.
                new HideKeyboardClickListener(activity, input).onClick(dialog, AlertDialog.BUTTON_POSITIVE);
                dialog.dismiss();
            }
        });
    }
}
