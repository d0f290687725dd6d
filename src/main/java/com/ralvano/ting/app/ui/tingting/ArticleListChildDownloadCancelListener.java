/*
 * Handles the cancel button of the non-WiFi download prompt raised from a grouped-list child row;
 * it only dismisses the dialog and leaves the task untouched.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.DialogInterface;

final class ArticleListChildDownloadCancelListener implements
		DialogInterface.OnClickListener {

	final ArticleListChildDownloadListener parent;

	ArticleListChildDownloadCancelListener(
			ArticleListChildDownloadListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
