/*
 * Caches one history row's text view so recycled rows skip findViewById.
 */
package com.ralvano.ting.app.ui.search;

import android.widget.TextView;

final class SearchHistoryViewHolder {
	final SearchHistoryAdapter adapter;
	TextView content;

	SearchHistoryViewHolder(SearchHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
