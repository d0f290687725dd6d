/*
 * Starts the download of all articles, first asking through a confirm dialog when flow control is
 * on and the network type is not 1.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.api.NetworkUtils;

final class ArticleListBatchDownloadClickListener implements View.OnClickListener {
	final ArticleListActivity activity;
	ArticleListBatchDownloadClickListener(final ArticleListActivity activity) {
		this.activity = activity;
	}
  @Override
	public final void onClick(final View v) {
		// network type 1 is WIFI; otherwise ask before downloading
		if(activity.ac.isFlowControl() && (1 != NetworkUtils.getNetworkType(activity))){
      // The confirm button's listener starts the download; the cancel button's listener only
      // closes the dialog.
      activity.showConfirmDialog("提示", "目前网络不是WIFI，继续下载吗？", "继续下载", new ArticleListBatchDownloadConfirmListener(this), "取消", new ArticleListBatchDownloadCancelListener(this));
    } else {
    	// With flow control off, or when the network type is 1, the download starts at once with
    	// no dialog.
    	activity.startDownloadAll(activity.getString(R.string.all_download_start));
    }
	}	
}
