/*
 * Relays each click it receives to handleClick on the ChangeBirthday_ page given to the
 * constructor, passing the clicked view along.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class BirthdayButtonClickListener implements android.view.View.OnClickListener {
	final ChangeBirthday_ birthdayPage;

	BirthdayButtonClickListener(ChangeBirthday_ changebirthday_) {
		birthdayPage = changebirthday_;
	}

	@Override
	public final void onClick(View view) {
		birthdayPage.handleClick(view);
	}
}
