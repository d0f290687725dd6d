/*
 * Handles the continue button of the non-WiFi download prompt from a flat-list row. It starts the
 * task's download, refreshes the activity's download queue and hides the tapped icon.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.DialogInterface;
import android.view.View;

import com.ralvano.ting.app.model.DownloadTask;

final class ArticleListDownloadConfirmListener implements
		DialogInterface.OnClickListener {

	final ArticleListItemDownloadListener parent;
	private final DownloadTask article;
	private final View view;

	ArticleListDownloadConfirmListener(ArticleListItemDownloadListener parent,
			DownloadTask article, View view) {
		this.parent = parent;
		this.article = article;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Unlike the grouped-list path, the task's status is not changed before the download
		// starts.
		dialog.dismiss();
		parent.adapter.activity.downloadManager.startDownload(
				parent.adapter.activity.queryParams, article,
				parent.adapter.activity.ac.itemCache);
		parent.adapter.activity.refreshDownloadQueueArticles();
		view.setVisibility(View.GONE);
	}

}
