/*
 * Forwards each click on a view it is registered with to the detail activity's handleClick,
 * passing the clicked view along.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;

final class AlbumDetailClickListener implements View.OnClickListener {
	final AlbumDetailActivity_ activity;
	AlbumDetailClickListener(final AlbumDetailActivity_ activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		activity.handleClick(view);
	}
}
