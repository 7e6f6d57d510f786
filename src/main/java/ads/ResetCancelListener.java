/*
 * Reports the Remove Ads or Reset Settings dialog as not confirmed when it is cancelled.
 */
package ads;

import android.content.DialogInterface;

class ResetCancelListener implements DialogInterface.OnCancelListener
{
    final ConfirmDialog owner;

    ResetCancelListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        owner.callback.onResult( owner.title, owner.position, false);
    }
}
