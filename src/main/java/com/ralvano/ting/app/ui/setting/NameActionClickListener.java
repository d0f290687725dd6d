/*
 * Forwards every click on its view to handleClick of the ChangeName_ page it was created with.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class NameActionClickListener implements View.OnClickListener {
	final ChangeName_ namePage;

	NameActionClickListener(ChangeName_ changename_) {
		namePage = changename_;
	}

	@Override
	public final void onClick(View view) {
		namePage.handleClick(view);
	}
}
