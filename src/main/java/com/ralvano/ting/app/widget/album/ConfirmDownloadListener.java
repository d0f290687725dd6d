/*
 * Positive button of the download confirmation dialog: it dismisses the dialog, then starts every
 * task through the owner's header view with the same all_download_start text that a direct start
 * uses.
 */
package com.ralvano.ting.app.widget.album;

import android.content.DialogInterface;

import com.ralvano.ting.app.R;

final class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    final DownloadClickListener owner;

    ConfirmDownloadListener(DownloadClickListener downloadClickListener) {
        this.owner = downloadClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
        this.owner.headerView.startAll(this.owner.headerView.getResources().getString(R.string.all_download_start));
    }
}
