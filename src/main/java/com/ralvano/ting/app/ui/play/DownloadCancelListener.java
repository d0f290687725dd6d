/*
 * Cancel button handler for the download confirmation dialog built by MusicPlayClickListener; it
 * only dismisses the dialog, so nothing is queued.
 */
package com.ralvano.ting.app.ui.play;

import android.content.DialogInterface;

final class DownloadCancelListener implements android.content.DialogInterface.OnClickListener {
	DownloadCancelListener(final MusicPlayClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public final void onClick(final DialogInterface dialog, final int select) {
		dialog.dismiss();
	}

	final MusicPlayClickListener clickListener;
}
