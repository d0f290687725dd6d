package com.ralvano.ting.app.ui.mytingting;

import android.view.View;

/**
 * Hands subscribe-button clicks to the activity's onClick, so the activity reacts to them in one
 * place.
 */
final class SubscribeClickListener implements View.OnClickListener {
	SubscribeClickListener(final DownloadArticleList_ downloadArticleList) {
		activity = downloadArticleList;
	}

	@Override
    public void onClick(final View v) {
        activity.onClick(v);
    }

	final DownloadArticleList_ activity;
}
