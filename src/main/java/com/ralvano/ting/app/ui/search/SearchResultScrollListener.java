/*
 * Requests the next page of search results when the scroll state changes while two conditions
 * hold: the load-more footer is the last visible row, and the list's tag marks it ready.
 */
package com.ralvano.ting.app.ui.search;

import android.view.View;
import android.widget.AbsListView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.util.AppUtils;

final class SearchResultScrollListener implements AbsListView.OnScrollListener {
	final SearchList activity;

	SearchResultScrollListener(SearchList activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!activity.resultAlbums.isEmpty()) {
			boolean lastPageReached = false;
			// Any exception while locating the footer leaves lastPageReached false.
			try {
				lastPageReached = (view
						.getPositionForView(activity.loadMoreFooter) == view
						.getLastVisiblePosition());
			} catch (Exception exp) {
			}
			int loadingTag = AppUtils.toInt(activity.resultList.getTag());
			if (lastPageReached && loadingTag == 1) {
				// Tag 2 is set before the request, so further scroll events do nothing until
				// something sets the tag back to 1.
				activity.resultList.setTag(2);
				activity.footerText
						.setText(R.string.message_lago_system_message_loading);
				activity.footerProgress.setVisibility(View.VISIBLE);
				// Example: a totalCount of 20 gives page 3, and 25 also gives page 3 by integer
				// division.
				int pageNumber = activity.totalCount / 10 + 1;
				activity.fetchAlbums(3, activity.lastKeyword, pageNumber);
			}
		}
	}
}
