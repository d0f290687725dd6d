/*
 * Starts every article of one unit when its group download icon is tapped. Each task's status
 * becomes 2 unless it is 5, and each is started. The grouped list then redraws, the download queue
 * refreshes and the icon hides.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;

import com.ralvano.ting.app.model.DownloadTask;

import java.util.List;

final class ArticleListGroupDownloadListener implements View.OnClickListener {

	final ArticleListGroupAdapter adapter;
	private final List list;

	ArticleListGroupDownloadListener(ArticleListGroupAdapter adapter,
			List list) {
		this.adapter = adapter;
		this.list = list;
	}

	@Override
	public final void onClick(View v) {
		for (Object obj : list) {
			DownloadTask downloadTask = (DownloadTask) obj;
			if (downloadTask.getStatus() != 5) {
				downloadTask.setStatus(2);
			}
			adapter.activity.downloadManager.startDownload(
					adapter.activity.queryParams, downloadTask,
					adapter.activity.ac.itemCache);
		}
		ArticleListActivity.albumGroupAdapter.notifyDataSetChanged();
		adapter.activity.refreshDownloadQueueArticles();
		v.setVisibility(View.GONE);
	}

}
