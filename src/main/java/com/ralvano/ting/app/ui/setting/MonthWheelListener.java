/*
 * Refreshes the lunar day wheel whenever the lunar month wheel moves. The day list is chosen from
 * the months' lengths in the selected year, not from the index the wheel passes in.
 */
package com.ralvano.ting.app.ui.setting;

import com.ralvano.ting.app.util.LunarCalendar;
import com.ralvano.ting.app.wheel.WheelChangeListener;

final class MonthWheelListener implements WheelChangeListener {
	final ChangeBirthday birthday;

	MonthWheelListener(ChangeBirthday changebirthday) {
		birthday = changebirthday;
	}

	@Override
	public final void onChanged(int newIndex) {
		// The month is read back from the wheel's current label. If lunarMonthNumber returns 0 for
		// it, the month's length comes from leapMonthDays; otherwise it comes from monthDays. A
		// length of exactly 29 selects shortMonthDays, and any other length selects longMonthDays.
		if (ChangeBirthday.lunarMonthNumber(birthday.lunarMonthWheel.getViewAdapter()
				.getItemText(birthday.lunarMonthWheel.getCurrentItem())) == 0) {
			if (LunarCalendar.leapMonthDays(birthday.lunarYearWheel.getCurrentItem() + birthday.startYear) == 29)
				birthday.lunarDayWheel.setViewAdapter(new SansSerifStringWheelAdapter(birthday, birthday,
						birthday.shortMonthDays));
			else
				birthday.lunarDayWheel.setViewAdapter(new SansSerifStringWheelAdapter(birthday,
						birthday, birthday.longMonthDays));
		} else {
			// The wheel index is an offset from startYear. For example, item 10 with a startYear
			// of 1950 gives year 1960.
			int year = birthday.lunarYearWheel.getCurrentItem() + birthday.startYear;
			if (LunarCalendar.monthDays(year, ChangeBirthday.lunarMonthNumber(birthday.lunarMonthWheel.getViewAdapter()
					.getItemText(birthday.lunarMonthWheel.getCurrentItem()))) == 29)
				birthday.lunarDayWheel.setViewAdapter(new SansSerifStringWheelAdapter(birthday,
						birthday, birthday.shortMonthDays));
			else
				birthday.lunarDayWheel.setViewAdapter(new SansSerifStringWheelAdapter(birthday,
						birthday, birthday.longMonthDays));

		}
	}
}
