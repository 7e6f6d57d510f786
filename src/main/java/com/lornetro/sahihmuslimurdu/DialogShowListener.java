package com.lornetro.sahihmuslimurdu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class DialogShowListener implements DialogInterface.OnShowListener {
    DialogShowListener(Activity activity, AlertDialog dialog, EditText input) {
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
    }
}
