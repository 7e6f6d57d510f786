/*
 * Hides the soft keyboard through the input method manager when a dialog button is pressed, using
 * the window token of the given text field. The dialog and the button pressed are ignored.
 */
package com.lornetro.sahihmuslimurdu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the keyboard that the go-to dialog forced open; the dialog's button closes the dialog.
 */
class HideKeyboardClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final EditText input;

    HideKeyboardClickListener(Activity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.
                INPUT_METHOD_SERVICE);
        // With flags 0, neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS limits the hiding, so a
        // keyboard that was forced open closes as well.
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
