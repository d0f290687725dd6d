package com.ralvano.ting.app.ui.search;

import android.os.Message;

/**
 * Holds one Message and hands it to the base handleKeywordsLoaded when run.
 */
final class SearchKeywordsRunnable implements Runnable {
	final SearchList_ activity;
	private final Message message;

	SearchKeywordsRunnable(SearchList_ activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		SearchList_.callSuperHandleKeywordsLoaded(activity, message);
	}
}
