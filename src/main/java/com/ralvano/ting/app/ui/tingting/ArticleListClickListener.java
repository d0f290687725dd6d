package com.ralvano.ting.app.ui.tingting;

import android.view.View;

/**
 * Pauses every download of the list when the bound view (pause all) is clicked.
 */
final class ArticleListClickListener implements View.OnClickListener {

	final ArticleListActivity activity;

	ArticleListClickListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.stopAllDownloads();
	}

}
