/*
 * Loads the activity's zan state when the footer is clicked, but only while praised is false.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;

final class ArticleListFooterClickListener implements View.OnClickListener {
	final ArticleListActivity activity;
	ArticleListFooterClickListener(final ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Once praised is true, further clicks do nothing.
		if(!activity.praised){
			activity.loadZanState();
		}
	}
}
