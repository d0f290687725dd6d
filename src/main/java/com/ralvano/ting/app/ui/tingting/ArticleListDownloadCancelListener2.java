/*
 * Closes the confirm dialog when its cancel button is pressed, and nothing is downloaded.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.DialogInterface;

final class ArticleListDownloadCancelListener2 implements DialogInterface.OnClickListener {
	final ArticleListDownloadClickListener owner;
	ArticleListDownloadCancelListener2(final ArticleListDownloadClickListener owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
