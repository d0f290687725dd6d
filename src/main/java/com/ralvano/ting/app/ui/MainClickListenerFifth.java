/*
 * Forwards each click on the view it is attached to Main_.handleClick, passing the clicked view
 * unchanged.
 */
package com.ralvano.ting.app.ui;

import android.view.View;

final class MainClickListenerFifth implements View.OnClickListener {
	MainClickListenerFifth(Main_ main_) {
		mainActivity = main_;
	}

	@Override
	public final void onClick(View view) {
		mainActivity.handleClick(view);
	}

	final Main_ mainActivity;
}
