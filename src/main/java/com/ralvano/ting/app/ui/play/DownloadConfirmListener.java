/*
 * Confirm button handler for the dialog MusicPlayClickListener shows when flow control is on and
 * the network type is not 1. After dismissing the dialog it repeats that listener's direct path:
 * it builds a MyDownload from the app context's album and party ids, queues it with the activity's
 * current DownloadTask and item cache, shows the queued toast and hides the tapped download
 * button.
 */
package com.ralvano.ting.app.ui.play;

import android.content.DialogInterface;
import android.view.View;

import com.ralvano.ting.app.model.MyDownload;

final class DownloadConfirmListener implements android.content.DialogInterface.OnClickListener {
	final MusicPlayClickListener clickListener;
	private final View downloadView;

	DownloadConfirmListener(MusicPlayClickListener clickListener, View downloadView) {
		this.clickListener = clickListener;
		this.downloadView = downloadView;
	}

	public final void onClick(DialogInterface dialog, int select) {
		dialog.dismiss();
		MyDownload download = new MyDownload();
		download.setAlbumId(this.clickListener.play.ac.getAlbumId());
		download.setPartyId(this.clickListener.play.ac.getPartyId());
		this.clickListener.play.downloadManager.startDownload(download,
				this.clickListener.play.currentStatus,
				this.clickListener.play.ac.itemCache);
		MusicPlay.showAddedToDownloadQueue(this.clickListener.play);
		downloadView.setVisibility(View.GONE);
	}
}
