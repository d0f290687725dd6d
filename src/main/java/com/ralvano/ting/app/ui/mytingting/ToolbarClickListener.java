package com.ralvano.ting.app.ui.mytingting;

import android.view.View;

/**
 * Hands toolbar clicks to the activity's onClick, the same handler the other forwarded controls
 * use.
 */
final class ToolbarClickListener implements View.OnClickListener {
	ToolbarClickListener(final DownloadArticleList_ downloadArticleList) {
		activity = downloadArticleList;
	}

	@Override
	public void onClick(final View v) {
		activity.onClick(v);
	}
	
	final DownloadArticleList_ activity;
}
