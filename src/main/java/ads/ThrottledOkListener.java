package ads;

import android.content.DialogInterface;
import android.os.SystemClock;

class ThrottledOkListener implements DialogInterface.OnClickListener
{
    final ConfirmDialog owner;

    ThrottledOkListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Check if user pressed it twice within one second
        if(SystemClock.elapsedRealtime() - owner.lastClickTime < 1000)
            return; // don't allow
        owner.lastClickTime = SystemClock.elapsedRealtime();

        // reported is only set, not cleared, so this button reports true at most once per dialog.
        // The one-second check only drops fast repeats.
        if(!owner.reported) {
            owner.reported = true;
            owner.callback.onResult(owner.title, owner.position, true);
        }
    }
}
