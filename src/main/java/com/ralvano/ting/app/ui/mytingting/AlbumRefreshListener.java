package com.ralvano.ting.app.ui.mytingting;

import android.widget.GridView;

/**
 * Both callbacks reload the download list the same way.
 */
final class AlbumRefreshListener implements com.handmark.pulltorefresh.library.i<GridView> {

	AlbumRefreshListener(final MyDownLoadFragment myTingtingFragment) {
		fragment = myTingtingFragment;
	}

	@Override
	public void a() {
		fragment.loadDownloads();
	}

	@Override
	public void b() {
		fragment.loadDownloads();
	}

	final MyDownLoadFragment fragment;
}
