/*
 * Forwards each click to Main_.handleClick, so the clicked view alone decides the action.
 */
package com.ralvano.ting.app.ui;

import android.view.View;

final class MainClickListenerThird implements View.OnClickListener {
	MainClickListenerThird(Main_ main_) {
		mainActivity = main_;
	}

	@Override
	public final void onClick(View view) {
		mainActivity.handleClick(view);
	}

	final Main_ mainActivity;
}
