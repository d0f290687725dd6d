/*
 * Dialog button handler that only dismisses the dialog; it never reads the UnitGroupItemView it
 * holds.
 */
package com.ralvano.ting.app.widget.album;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final UnitGroupItemView owner;

    DismissDialogListener(UnitGroupItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }
}
