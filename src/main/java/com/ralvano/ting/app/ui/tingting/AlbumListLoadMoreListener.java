package com.ralvano.ting.app.ui.tingting;

import com.ralvano.ting.app.widget.ListLoadListener;

final class AlbumListLoadMoreListener implements ListLoadListener {
	final AlbumListActivity activity;
	AlbumListLoadMoreListener(final AlbumListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onRefresh() {
		// Pull to refresh requests albums with argument 2, where scrolling uses 3.
		activity.loadAlbums(2);
	}	
	
}
