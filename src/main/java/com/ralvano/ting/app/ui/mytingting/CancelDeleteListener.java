/*
 * Cancel button of the badge's delete dialog; it only dismisses and leaves the download untouched.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {	
	CancelDeleteListener(final AlbumDeleteClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
	
	final AlbumDeleteClickListener listener;
}
