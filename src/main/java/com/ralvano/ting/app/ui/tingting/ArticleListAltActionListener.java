/*
 * Routes the list's alternate action to a unit reload: entry type 4 calls loadAlbumUnits, and
 * every other type calls loadUnits with 2.
 */
package com.ralvano.ting.app.ui.tingting;

import com.ralvano.ting.app.widget.OnAltActionListener;

final class ArticleListAltActionListener implements OnAltActionListener {

	final ArticleListActivity activity;

	ArticleListAltActionListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAltAction() {
		if (ArticleListActivity.entryType == 4) {
			activity.loadAlbumUnits();
		} else {
			activity.loadUnits(2);
		}
	}

}
