package com.ralvano.ting.app.ui.tingting;

import com.ralvano.ting.app.model.ListenPopular;

/**
 * Calls the base showPopular with the album captured at construction each time it runs.
 */
final class AlbumDetailRunnable implements Runnable {
	
	private final ListenPopular album;
	final AlbumDetailActivity_ activity;
	AlbumDetailRunnable(final AlbumDetailActivity_ activity, final ListenPopular album) {
		this.activity = activity;
		this.album = album;
	}
	@Override
	public final void run() {
		AlbumDetailActivity_.callSuperShowPopular(activity, album);
	}
}
