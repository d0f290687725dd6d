/*
 * On any change to a watched wheel, rebuilds the Gregorian day wheel from the current year and
 * month wheels through updateDays. The index it is given is ignored.
 */
package com.ralvano.ting.app.ui.setting;

import com.ralvano.ting.app.wheel.WheelChangeListener;

final class WheelRefreshListener implements WheelChangeListener {
	final ChangeBirthday birthday;

	WheelRefreshListener(ChangeBirthday changebirthday) {
		birthday = changebirthday;
	}

	@Override
	public final void onChanged(int newIndex) {
		birthday.updateDays(birthday.gregorianYearWheel, birthday.gregorianMonthWheel, birthday.gregorianDayWheel);
	}
}
