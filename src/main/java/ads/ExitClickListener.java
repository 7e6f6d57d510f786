/*
 * Handles the Exit button by finishing the remove-ads screen and the main screen through their
 * static references; the callback is not called, so no result is reported.
 */
package ads;

import android.content.DialogInterface;

import com.lornetro.sahihmuslimurdu.MainActivity;
import com.lornetro.sahihmuslimurdu.RemoveAdsActivity;

class ExitClickListener implements DialogInterface.OnClickListener
{
    final ConfirmDialog owner;

    ExitClickListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Close the remove-ads screen and the main screen
        RemoveAdsActivity.instance.finish();
        MainActivity.activeActivity.finish();
    }
}
