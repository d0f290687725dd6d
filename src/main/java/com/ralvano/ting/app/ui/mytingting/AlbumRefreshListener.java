/*
 * Both pull directions on the downloads grid do the same thing: each reloads the fragment's
 * downloads through loadDownloads, so pulling up brings no separate paging.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class AlbumRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

	AlbumRefreshListener(final MyDownLoadFragment myTingtingFragment) {
		fragment = myTingtingFragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		fragment.loadDownloads();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		fragment.loadDownloads();
	}

	final MyDownLoadFragment fragment;
}
