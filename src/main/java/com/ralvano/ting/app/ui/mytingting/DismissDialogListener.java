/*
 * Cancel button of the delete dialog opened from a cell tap; it only dismisses and keeps the
 * album.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	DismissDialogListener(final AlbumItemClickListener albumItemClickListener) {
		listener = albumItemClickListener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
	
	final AlbumItemClickListener listener;
}
