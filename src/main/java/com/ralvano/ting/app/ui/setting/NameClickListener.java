/*
 * Passes each click through to the held ChangeName_ page's handleClick, along with the clicked
 * view.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class NameClickListener implements View.OnClickListener {
	final ChangeName_ namePage;

	NameClickListener(ChangeName_ changename_) {
		namePage = changename_;
	}

	@Override
	public final void onClick(View view) {
		namePage.handleClick(view);
	}
}
