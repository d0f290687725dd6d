/*
 * Starts the download of one article from a grouped-list child row, and does nothing unless the
 * party id is positive. On network type 1 it marks the task, starts it and hides the icon at once.
 * On any other type it asks first: the dialog's confirm listener repeats those steps and its
 * cancel listener only dismisses.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;

import com.ralvano.ting.app.api.NetworkUtils;
import com.ralvano.ting.app.model.DownloadTask;

final class ArticleListChildDownloadListener implements View.OnClickListener {

	final ArticleListGroupAdapter adapter;
	private final DownloadTask article;

	ArticleListChildDownloadListener(ArticleListGroupAdapter adapter, DownloadTask article) {
		this.adapter = adapter;
		this.article = article;
	}

	@Override
	public final void onClick(View v) {
		if(adapter.activity.ac.getPartyId() <= 0){
			return;
		}
		int type = NetworkUtils.getNetworkType(adapter.activity);
		if (1 == type) {
			if (article.getStatus() != 5) {
				article.setStatus(2);
			}
			adapter.activity.downloadManager.startDownload(
					adapter.activity.queryParams, article,
					adapter.activity.ac.itemCache);
			adapter.activity.refreshDownloadQueueArticles();
			v.setVisibility(View.GONE);
			ArticleListActivity.albumGroupAdapter.notifyDataSetChanged();
		} else {
			adapter.activity.showConfirmDialog("提示", "目前网络不是WIFI，继续下载吗？", "继续下载", new ArticleListChildDownloadConfirmListener(this, article, v), "取消", new ArticleListChildDownloadCancelListener(this));
		}
	}

}
