/*
 * Reports a cancelled dialog as not confirmed, passing the owner's title and stored position to
 * its callback.
 */
package ads;

import android.content.DialogInterface;

class DefaultCancelListener implements DialogInterface.OnCancelListener
{
    final ConfirmDialog owner;

    DefaultCancelListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        owner.callback.onResult( owner.title, owner.position, false);
    }
}
