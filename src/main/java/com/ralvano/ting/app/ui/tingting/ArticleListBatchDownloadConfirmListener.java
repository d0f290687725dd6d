/*
 * Closes the confirm dialog and then starts the download of all articles through the owning click
 * listener's activity, using the same start message as the direct path.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.DialogInterface;

import com.ralvano.ting.app.R;

final class ArticleListBatchDownloadConfirmListener implements DialogInterface.OnClickListener {
	final ArticleListBatchDownloadClickListener owner;
	ArticleListBatchDownloadConfirmListener(final ArticleListBatchDownloadClickListener owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.startDownloadAll(owner.activity.getString(R.string.all_download_start));		
	}
}
