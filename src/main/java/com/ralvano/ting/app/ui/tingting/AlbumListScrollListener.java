/*
 * Passes scroll events to the album list view and triggers loading the next page when the footer
 * row comes into view. A list tag of 1 allows a load, and setting the tag to 2 before loading
 * keeps later scroll events from starting a second load until the tag returns to 1.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;
import android.widget.AbsListView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.util.AppUtils;

final class AlbumListScrollListener implements AbsListView.OnScrollListener {
	final AlbumListActivity activity;
	AlbumListScrollListener(final AlbumListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The list view gets every scroll event first, whether or not a load follows.
		activity.lv_dissertations.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.lv_dissertations.onScrollStateChanged(view, scrollState);
		// With no albums loaded, the footer is never checked and no load starts.
		if(!activity.albumPage.getAlbums().isEmpty()){
			boolean footerReached;
			try {
				footerReached = view.getPositionForView(activity.footer) == view.getLastVisiblePosition();
			} catch (Exception e) {
				// If the list cannot give a position for the footer, it is treated as not reached.
				footerReached = false;
			}
			int listState = AppUtils.toInt(activity.lv_dissertations.getTag());
			// footer is the last visible row and the list tag is 1: mark it 2 and load the next page
			if(footerReached && listState==1){
				// The tag is changed before loadAlbums runs, so a scroll event during the load
				// does not pass the state check.
				activity.lv_dissertations.setTag(2);
				activity.footerMore.setText(R.string.message_lago_system_message_loading);
				activity.footerProgress.setVisibility(View.VISIBLE);
				activity.loadAlbums(3);
			}
		}
	}
}
