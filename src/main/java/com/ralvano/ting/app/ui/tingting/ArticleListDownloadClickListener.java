/*
 * Starts the download with the added-to-queue message, asking through a confirm dialog first when
 * flow control is on and the network type is not 1.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.api.NetworkUtils;

final class ArticleListDownloadClickListener implements View.OnClickListener {
	final ArticleListActivity activity;
	ArticleListDownloadClickListener(final ArticleListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		// network type 1 is WIFI; otherwise ask before downloading
		if(activity.ac.isFlowControl() && (1 != NetworkUtils.getNetworkType(activity))){
			activity.showConfirmDialog("提示", "目前网络不是WIFI，继续下载吗？", "继续下载", new ArticleListDownloadConfirmListener2(this), "取消", new ArticleListDownloadCancelListener2(this));
		} else {
			// Without the dialog the download starts at once, using the same message as the
			// confirm path.
			activity.startDownloadAll(activity.getString(R.string.story_added_download_queue));	
		}
	}
}
