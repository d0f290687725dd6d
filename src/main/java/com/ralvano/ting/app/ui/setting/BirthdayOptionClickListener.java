/*
 * Passes every click straight to handleClick of the held ChangeBirthday_ page, so that page
 * decides the outcome from the view.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class BirthdayOptionClickListener implements android.view.View.OnClickListener {
	final ChangeBirthday_ birthdayPage;

	BirthdayOptionClickListener(ChangeBirthday_ changebirthday_) {
		birthdayPage = changebirthday_;
	}

	@Override
	public final void onClick(View view) {
		birthdayPage.handleClick(view);
	}
}
