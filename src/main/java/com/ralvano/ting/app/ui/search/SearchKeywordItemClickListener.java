/*
 * Reruns a search for a tapped history keyword by copying it into the input and submitting it.
 */
package com.ralvano.ting.app.ui.search;

import android.view.View;
import android.widget.AdapterView;

final class SearchKeywordItemClickListener implements AdapterView.OnItemClickListener {
	final SearchList activity;

	SearchKeywordItemClickListener(SearchList activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The clear-history footer has no entry in historyKeywords, so taps on it are skipped
		// here.
		if (view != activity.clearHistoryFooter) {
			String keyword = activity.historyKeywords.get(position);
			activity.keywordInput.setText(keyword);
			SearchList.callSubmitSearch(activity, keyword, view);
		}
	}
}
