/*
 * Routes the list's action callback to a reload: entry type 4 reloads album articles, and any
 * other type calls loadArticleList with 2.
 */
package com.ralvano.ting.app.ui.tingting;

import com.ralvano.ting.app.widget.OnActionListener;

final class ArticleListActionListener implements OnActionListener {

	final ArticleListActivity activity;

	ArticleListActionListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		if (ArticleListActivity.entryType == 4) {
			activity.loadAlbumArticles();
		} else {
			activity.loadArticleList(2);
		}
	}

}
