package ads;

import android.content.DialogInterface;
import android.os.SystemClock;

class ThrottledConfirmListener implements DialogInterface.OnClickListener
{
    final ConfirmDialog owner;

    ThrottledConfirmListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Check if user pressed it twice within ten seconds
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 10000)
            return; // don't allow
        owner.lastClickTime = SystemClock.elapsedRealtime();
        // Unlike ThrottledOkListener there is no reported flag, so every press after the ten-second
        // gap reports true again.
        owner.callback.onResult( owner.title, owner.position, true);
    }
}
