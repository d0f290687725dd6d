/*
 * Forwards each click on the views it is bound to into the activity's onViewClicked, passing the
 * clicked view unchanged.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;

final class ArticleListActivityClickListener implements View.OnClickListener {

	final ArticleListActivity_ activity;

	ArticleListActivityClickListener(ArticleListActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onViewClicked(v);
	}

}
