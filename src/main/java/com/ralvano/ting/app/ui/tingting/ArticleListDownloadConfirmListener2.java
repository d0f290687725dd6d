/*
 * Closes the confirm dialog and then starts the download through the owning click listener's
 * activity, using the added-to-queue message.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.DialogInterface;

import com.ralvano.ting.app.R;

final class ArticleListDownloadConfirmListener2 implements DialogInterface.OnClickListener {
	final ArticleListDownloadClickListener owner;
	ArticleListDownloadConfirmListener2(final ArticleListDownloadClickListener owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.startDownloadAll(owner.activity.getString(R.string.story_added_download_queue));		
	}
}
