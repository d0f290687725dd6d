package com.ralvano.ting.app.ui.tingting;

import android.view.View;

/**
 * Queues every article of the list when the bound view is clicked.
 */
final class ArticleListClickListener implements View.OnClickListener {

	final ArticleListActivity activity;

	ArticleListClickListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.queueAllArticles();
	}

}
