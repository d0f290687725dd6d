package com.ralvano.ting.app.widget.album;

import android.view.View;

/**
 * On SDK 35 View.findViewById is final and generic, so the item views cannot implement HasViews
 * themselves; they hand this finder to their OnViewChangedNotifier instead.
 */
final class ViewFinder implements org.androidannotations.api.view.HasViews {
	private final View view;

	ViewFinder(View view) {
		this.view = view;
	}

	@Override
	public View findViewById(int id) {
		return view.findViewById(id);
	}
}
