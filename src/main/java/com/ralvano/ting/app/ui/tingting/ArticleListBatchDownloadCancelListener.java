/*
 * Closes the confirm dialog when its cancel button is pressed, and nothing is downloaded.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.DialogInterface;

final class ArticleListBatchDownloadCancelListener implements DialogInterface.OnClickListener {
	final ArticleListBatchDownloadClickListener owner;
	ArticleListBatchDownloadCancelListener(final ArticleListBatchDownloadClickListener owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
