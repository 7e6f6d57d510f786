/*
 * Handles the Cancel button by reporting the dialog as not confirmed, with its title and stored
 * position.
 */
package ads;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener
{
    final ConfirmDialog owner;

    NegativeClickListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        owner.callback.onResult( owner.title, owner.position, false);
    }
}
