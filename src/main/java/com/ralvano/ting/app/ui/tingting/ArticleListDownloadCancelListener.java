/*
 * Handles the cancel button of the non-WiFi download prompt raised from a flat-list row; it only
 * dismisses the dialog.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.DialogInterface;

final class ArticleListDownloadCancelListener implements
		DialogInterface.OnClickListener {

	final ArticleListItemDownloadListener parent;

	ArticleListDownloadCancelListener(ArticleListItemDownloadListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
