/*
 * Starts one article's download from a flat-list row, but a non-positive party id makes the tap do
 * nothing. On network type 1 it starts the download at once, refreshes the queue and hides the
 * icon. Otherwise the confirm dialog's listeners do the same once the user agrees, or just
 * dismiss.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;

import com.ralvano.ting.app.api.NetworkUtils;
import com.ralvano.ting.app.model.DownloadTask;

final class ArticleListItemDownloadListener implements View.OnClickListener {

	final ArticleListAdapter adapter;
	private final DownloadTask article;

	ArticleListItemDownloadListener(ArticleListAdapter adapter, DownloadTask article) {
		this.adapter = adapter;
		this.article = article;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.activity.ac.getPartyId() > 0) {
			int type = NetworkUtils.getNetworkType(adapter.activity);
			if (1 == type) {
				adapter.activity.downloadManager.startDownload(
						adapter.activity.queryParams, article,
						adapter.activity.ac.itemCache);
				adapter.activity.refreshDownloadQueueArticles();
				v.setVisibility(View.GONE);
			} else {
				adapter.activity.showConfirmDialog("提示",
						"目前网络不是WIFI，继续下载吗？", "继续下载",
						new ArticleListDownloadConfirmListener(this, article, v),
						"取消",
						new ArticleListDownloadCancelListener(this));
			}
		}
	}

}
