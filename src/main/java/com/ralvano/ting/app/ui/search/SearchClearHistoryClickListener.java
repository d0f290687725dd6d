/*
 * Clears the saved search history, hides the history list and empties the in-memory keyword list,
 * then notifies the adapter so its rows disappear.
 */
package com.ralvano.ting.app.ui.search;

import android.view.View;

final class SearchClearHistoryClickListener implements View.OnClickListener {
	final SearchList activity;

	SearchClearHistoryClickListener(SearchList activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SearchList.clearHistory(activity);
		activity.historyList.setVisibility(View.GONE);
		activity.historyKeywords.clear();
		activity.historyAdapter.notifyDataSetChanged();
	}
}
