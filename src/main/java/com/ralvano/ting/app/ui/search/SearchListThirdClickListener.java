/*
 * Sends each click on its view unchanged to the activity's handleClick, with the clicked view as
 * argument.
 */
package com.ralvano.ting.app.ui.search;

import android.view.View;

final class SearchListThirdClickListener implements View.OnClickListener {
	final SearchList_ activity;

	SearchListThirdClickListener(SearchList_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.handleClick(v);
	}
}
