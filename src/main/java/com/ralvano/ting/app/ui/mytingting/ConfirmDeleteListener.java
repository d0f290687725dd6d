/*
 * OK button of the badge's delete dialog. After dismissing, it asks the fragment to delete the
 * download by its id, the current party id and the row position captured when the badge was bound.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.content.DialogInterface;

import com.ralvano.ting.app.model.MyDownload;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {	
	ConfirmDeleteListener(final AlbumDeleteClickListener listener, final MyDownload downParam, final int position) {
		this.listener = listener;
		this.download = downParam;
		this.position = position;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		listener.adapter.fragment.deleteDownload(download.getId(), listener.adapter.fragment.appContext.getPartyId(), position);
	}
	
	private final MyDownload download;
	
	private final int position;	
	
	final AlbumDeleteClickListener listener;
}
