package com.lornetro.sahihmuslimurdu;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

class HideKeyboardClickListener implements DialogInterface.OnClickListener {
    HideKeyboardClickListener(Activity activity, EditText input) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
