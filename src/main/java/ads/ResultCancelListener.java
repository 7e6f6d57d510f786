/*
 * Reports the donation-appeal dialog as not confirmed when it is cancelled, with the owner's title
 * and position.
 */
package ads;

import android.content.DialogInterface;

class ResultCancelListener implements DialogInterface.OnCancelListener
{
    final ConfirmDialog owner;

    ResultCancelListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        owner.callback.onResult( owner.title, owner.position, false);
    }
}
