package com.ralvano.ting.app.ui.search;

import android.os.Message;

/**
 * Holds one Message and hands it to the base handleSearchResult when run.
 */
final class SearchResultRunnable implements Runnable {
	final SearchList_ activity;
	private final Message message;

	SearchResultRunnable(SearchList_ activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		SearchList_.callSuperHandleSearchResult(activity, message);
	}
}
