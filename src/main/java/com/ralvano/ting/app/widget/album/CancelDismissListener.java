/*
 * Negative button of the download confirmation dialog: it only dismisses the dialog, so no
 * download starts, and it never reads owner.
 */
package com.ralvano.ting.app.widget.album;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {
    final DownloadClickListener owner;

    CancelDismissListener(DownloadClickListener downloadClickListener) {
        this.owner = downloadClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }
}
