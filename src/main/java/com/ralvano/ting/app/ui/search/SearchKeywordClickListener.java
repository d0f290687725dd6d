/*
 * Runs a search for the keyword shown on a tapped text view: it saves the keyword to history,
 * fills the input, swaps the history panel for the results list and fetches page 1.
 */
package com.ralvano.ting.app.ui.search;

import android.view.View;
import android.widget.TextView;

final class SearchKeywordClickListener implements View.OnClickListener {
	final SearchList activity;

	SearchKeywordClickListener(SearchList activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Clicks on views that are not TextViews are ignored.
		if (view instanceof TextView) {
			String nKeyword = ((TextView) view).getText().toString();
			SearchList.callSaveHistory(activity, nKeyword);
			activity.keywordInput.setText(nKeyword);
			activity.historyList.setVisibility(View.GONE);
			activity.resultList.setVisibility(View.VISIBLE);
			activity.keywordContent.setVisibility(View.GONE);
			activity.fetchAlbums(2, nKeyword, 1);
		}
	}
}
