/*
 * Handles the continue button of the non-WiFi download prompt from a grouped-list child row. It
 * marks and starts the task, refreshes the download queue, hides the icon and redraws the grouped
 * list.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.DialogInterface;
import android.view.View;

import com.ralvano.ting.app.model.DownloadTask;

final class ArticleListChildDownloadConfirmListener implements
		DialogInterface.OnClickListener {

	final ArticleListChildDownloadListener parent;
	private final DownloadTask article;
	private final View view;

	ArticleListChildDownloadConfirmListener(
			ArticleListChildDownloadListener parent, DownloadTask article,
			View view) {
		this.parent = parent;
		this.article = article;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Status 5 is kept; any other status becomes 2, so the adapters hide this task's icon
		// afterwards.
		if (article.getStatus() != 5) {
			article.setStatus(2);
		}
		parent.adapter.activity.downloadManager.startDownload(
				parent.adapter.activity.queryParams, article,
				parent.adapter.activity.ac.itemCache);
		parent.adapter.activity.refreshDownloadQueueArticles();
		view.setVisibility(View.GONE);
		ArticleListActivity.albumGroupAdapter.notifyDataSetChanged();
	}

}
