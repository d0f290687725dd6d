/*
 * Forwards every click on a view it is attached to to handleClick of the ChangeBirthday_ instance
 * passed in at construction.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class BirthdayActionClickListener implements android.view.View.OnClickListener {
	final ChangeBirthday_ birthdayPage;

	BirthdayActionClickListener(ChangeBirthday_ changebirthday_) {
		birthdayPage = changebirthday_;
	}

	@Override
	public final void onClick(View view) {
		birthdayPage.handleClick(view);
	}
}
