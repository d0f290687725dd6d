/*
 * OK button of the dialog opened by tapping an album cell in delete mode. It dismisses the dialog
 * and has the fragment delete the download by id, party id and the tapped position.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.content.DialogInterface;

import com.ralvano.ting.app.model.MyDownload;

final class DeleteAlbumConfirmListener implements DialogInterface.OnClickListener {
	DeleteAlbumConfirmListener(final AlbumItemClickListener albumItemClickListener, final MyDownload downParam, final int position) {
		listener = albumItemClickListener;
		this.download = downParam;
		this.position = position;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		listener.fragment.deleteDownload(download.getId(), listener.fragment.appContext.getPartyId(), position);
	}
	
	private final MyDownload download;
	
	private final int position;
	
	final AlbumItemClickListener listener;
}
