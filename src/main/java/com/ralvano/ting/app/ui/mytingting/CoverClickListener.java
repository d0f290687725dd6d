/*
 * Passes clicks on the cover view to the activity's onClick, so one handler serves it with the
 * other forwarded controls.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.view.View;

final class CoverClickListener implements View.OnClickListener {
	CoverClickListener(final DownloadArticleList_ downloadArticleList) {
		activity = downloadArticleList;
	}

	@Override
    public void onClick(final View v) {
        activity.onClick(v);
    }

	final DownloadArticleList_ activity;
}
