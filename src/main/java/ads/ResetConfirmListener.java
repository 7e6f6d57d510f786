/*
 * Confirms the Remove Ads or Reset Settings dialog with true, throttled by the shared
 * lastClickTime.
 */
package ads;

import android.content.DialogInterface;
import android.os.SystemClock;

class ResetConfirmListener implements DialogInterface.OnClickListener
{
    final ConfirmDialog owner;

    ResetConfirmListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Check if user pressed it twice within ten seconds
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 10000)
            return; // don't allow
        // Only accepted presses update the time: last at 50000 ms, a tap at 55000 is dropped, one
        // at 60000 passes.
        owner.lastClickTime = SystemClock.elapsedRealtime();
        owner.callback.onResult( owner.title, owner.position, true);
    }
}
