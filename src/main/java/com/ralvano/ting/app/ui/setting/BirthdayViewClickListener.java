/*
 * Forwards each click on its view to the ChangeBirthday_ page's handleClick, keeping the click
 * handling in that one page method.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class BirthdayViewClickListener implements android.view.View.OnClickListener {
	final ChangeBirthday_ birthdayPage;

	BirthdayViewClickListener(ChangeBirthday_ changebirthday_) {
		birthdayPage = changebirthday_;
	}

	@Override
	public final void onClick(View view) {
		birthdayPage.handleClick(view);
	}
}
