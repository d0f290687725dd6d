package com.ralvano.ting.app.ui.setting;

import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.util.LunarCalendar;
import com.ralvano.ting.app.wheel.WheelChangeListener;

/**
 * Rebuilds the lunar month and day wheels when the lunar year wheel moves, because the month list
 * (from leapMonth) and the month lengths both depend on the year.
 */
final class YearWheelListener implements WheelChangeListener {
	final ChangeBirthday birthday;

	YearWheelListener(ChangeBirthday changebirthday) {
		birthday = changebirthday;
	}

	@Override
	public final void onChanged(int newIndex) {
		// The wheel index is an offset from startYear, e.g. startYear 1900 and index 85 give year
		// 1985.
		int year = birthday.startYear + newIndex;
		try {
			birthday.lunarMonthWheel.setViewAdapter(new SansSerifStringWheelAdapter(birthday, birthday,
					ChangeBirthday.toArray(ChangeBirthday.lunarMonthNames(LunarCalendar.leapMonth(year)))));
			// the day wheel gets the 29-day list or the longer one, depending on the selected month
			if (ChangeBirthday.lunarMonthNumber(birthday.lunarMonthWheel.getViewAdapter()
					.getItemText(birthday.lunarMonthWheel.getCurrentItem())) == 0) {
				// When lunarMonthNumber gives 0 for the selected month, its length comes from
				// leapMonthDays; otherwise it comes from monthDays. A length of 29 picks
				// shortMonthDays and any other length picks longMonthDays.
				if (LunarCalendar.leapMonthDays(year) == 29)
					birthday.lunarDayWheel.setViewAdapter(new SansSerifStringWheelAdapter(birthday, birthday,
							birthday.shortMonthDays));
				else
					birthday.lunarDayWheel.setViewAdapter(new SansSerifStringWheelAdapter(birthday, birthday,
							birthday.longMonthDays));
			} else if (LunarCalendar.monthDays(year, ChangeBirthday.lunarMonthNumber(birthday.lunarMonthWheel
					.getViewAdapter().getItemText(birthday.lunarMonthWheel.getCurrentItem()))) == 29)
				birthday.lunarDayWheel.setViewAdapter(new SansSerifStringWheelAdapter(birthday, birthday,
						birthday.shortMonthDays));
			else
				birthday.lunarDayWheel.setViewAdapter(new SansSerifStringWheelAdapter(birthday, birthday,
						birthday.longMonthDays));
		} catch (Exception exception) {
			// Failures in the lunar lookups are logged and not rethrown.
			LogUtil.logError("ChangeBirthday", exception.toString());
		}
	}
}
