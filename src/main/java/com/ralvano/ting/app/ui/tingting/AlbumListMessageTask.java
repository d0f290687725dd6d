package com.ralvano.ting.app.ui.tingting;

import android.os.Message;

/**
 * When run, it hands the stored what code and message to the base handleLoadResult.
 */
final class AlbumListMessageTask implements Runnable {
	final AlbumListActivity_ activity;
	private final int what;
	private final Message message;
	
	AlbumListMessageTask(final AlbumListActivity_ activity, final int what, final Message message) {
		this.activity = activity;
		this.what = what;
		this.message = message;
	}
	@Override
	public final void run() {
		AlbumListActivity_.callSuperHandleLoadResult(activity, what, message);
	}
}
