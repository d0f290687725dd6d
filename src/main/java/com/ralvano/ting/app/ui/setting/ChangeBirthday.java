/*
 * Lets the user pick a birth date on Gregorian or lunar year, month and day wheels, switched by
 * showLunar, and returns it to the caller. setupViews fills both sets of wheels for the years from
 * startYear to the current year, with the Gregorian side starting at today's date. It attaches
 * WheelRefreshListener, YearWheelListener and MonthWheelListener to the year and month wheels. On
 * confirm, a lunar choice is converted through LunarCalendar.toSolar, so birthdayValue is always a
 * Gregorian date while isLunar records which wheels were used.
 */
package com.ralvano.ting.app.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.player.YinYang;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.util.BirthdayUtil;
import com.ralvano.ting.app.util.LunarCalendar;
import com.ralvano.ting.app.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 修改生日：公历或农历的年、月、日滚轮。返回birthday（显示文字）、birthdayValue（公历yyyy-MM-dd）和isLunar（YinYang代码）。
 */
public class ChangeBirthday extends BaseActivity {

	LinearLayout gregorianLayout;
	LinearLayout lunarLayout;
	WheelView gregorianYearWheel;
	WheelView gregorianMonthWheel;
	WheelView gregorianDayWheel;
	WheelView lunarYearWheel;
	WheelView lunarMonthWheel;
	WheelView lunarDayWheel;
	Button cancelButton;
	Button sureButton;
	Button gregorianButton;
	Button lunarButton;

	/** 年滚轮的第一年，滚轮下标加startYear即年份 */
	int startYear = 1900;
	/** 农历小月（29天）、大月（30天）的日名 */
	String[] shortMonthDays = Arrays.copyOf(LunarCalendar.DAY_NAMES, 29);
	String[] longMonthDays = LunarCalendar.DAY_NAMES;

	private boolean lunar;

	// 农历月名对应的月份，闰月为0
	static int lunarMonthNumber(CharSequence monthName) {
		// A name missing from MONTH_NAMES also gives 0, because indexOf returns -1 and 1 is added.
		if (monthName.toString().startsWith("闰")) {
			return 0;
		}
		return Arrays.asList(LunarCalendar.MONTH_NAMES).indexOf(monthName.toString()) + 1;
	}

	static String[] toArray(List<String> monthNames) {
		return monthNames.toArray(new String[monthNames.size()]);
	}

	// 一年的农历月名，闰月排在同名月之后
	static List<String> lunarMonthNames(int leapMonth) {
		List<String> names = new ArrayList<String>(Arrays.asList(LunarCalendar.MONTH_NAMES));
		if (leapMonth > 0) {
			// Inserting at index leapMonth places the leap name right after its base month. For
			// example, with leapMonth 4 the name built from MONTH_NAMES[3] sits at index 4, just
			// after the fourth month.
			names.add(leapMonth, "闰" + LunarCalendar.MONTH_NAMES[leapMonth - 1]);
		}
		return names;
	}

	final void setupViews() {
		Calendar today = Calendar.getInstance();
		int endYear = today.get(Calendar.YEAR);
		gregorianYearWheel.setViewAdapter(new SansSerifNumericWheelAdapter(this, this, startYear, endYear));
		// Index endYear - startYear is the last item of the wheel, which is the current year.
		gregorianYearWheel.setCurrentItem(endYear - startYear);
		gregorianMonthWheel.setViewAdapter(new SansSerifNumericWheelAdapter(this, this, 1, 12));
		// Calendar.MONTH is 0-based, which matches the wheel's index for months 1 to 12.
		gregorianMonthWheel.setCurrentItem(today.get(Calendar.MONTH));
		// The days are sized before the current day is set, so today's day is a valid index.
		updateDays(gregorianYearWheel, gregorianMonthWheel, gregorianDayWheel);
		gregorianDayWheel.setCurrentItem(today.get(Calendar.DATE) - 1);
		WheelRefreshListener refreshListener = new WheelRefreshListener(this);
		gregorianYearWheel.addChangingListener(refreshListener);
		gregorianMonthWheel.addChangingListener(refreshListener);

		lunarYearWheel.setViewAdapter(new SansSerifNumericWheelAdapter(this, this, startYear, endYear));
		lunarYearWheel.setCurrentItem(endYear - startYear);
		YearWheelListener yearListener = new YearWheelListener(this);
		// The year listener is added after setCurrentItem, so it is run once by hand for the
		// initial year.
		yearListener.onChanged(lunarYearWheel.getCurrentItem());
		lunarYearWheel.addChangingListener(yearListener);
		lunarMonthWheel.addChangingListener(new MonthWheelListener(this));
		showLunar(false);
	}

	/**
	 * 公历日滚轮随年、月变为该月的天数
	 */
	final void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// clear() and day 1 keep today's day from rolling the date into the next month; for
		// example, February 2001 gives 28 days.
		calendar.set(startYear + year.getCurrentItem(), month.getCurrentItem(), 1);
		day.setViewAdapter(new SansSerifNumericWheelAdapter(this, this, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	private void showLunar(boolean lunar) {
		this.lunar = lunar;
		lunarLayout.setVisibility(lunar ? View.VISIBLE : View.GONE);
		gregorianLayout.setVisibility(lunar ? View.GONE : View.VISIBLE);
	}

	final void handleClick(View view) {
		switch (view.getId()) {
		case R.id.btn_date_cancel:
			finish();
			break;
		case R.id.btn_date_gregorian:
			showLunar(false);
			break;
		case R.id.btn_date_lunar:
			showLunar(true);
			break;
		case R.id.btn_date_sure:
			int[] date;
			if (lunar) {
				int year = startYear + lunarYearWheel.getCurrentItem();
				int month = lunarMonthNumber(lunarMonthWheel.getViewAdapter().getItemText(lunarMonthWheel.getCurrentItem()));
				// 闰月按同名月换算
				date = LunarCalendar.toSolar(year, month == 0 ? LunarCalendar.leapMonth(year) : month,
						lunarDayWheel.getCurrentItem() + 1, month == 0);
			} else {
				// Wheel indexes are 0-based, so month and day add 1 while year adds startYear.
				date = new int[] { startYear + gregorianYearWheel.getCurrentItem(), gregorianMonthWheel.getCurrentItem() + 1,
						gregorianDayWheel.getCurrentItem() + 1 };
			}
			// Example: a Gregorian pick of 1990, month 3, day 5 gives 1990-03-05.
			String birthdayValue = String.format("%04d-%02d-%02d", date[0], date[1], date[2]);
			int isLunar = lunar ? YinYang.YIN_LI.code : YinYang.YANG_LI.code;
			Intent intent = new Intent();
			intent.putExtra("birthday", BirthdayUtil.formatBirthday(isLunar, birthdayValue));
			intent.putExtra("birthdayValue", birthdayValue);
			intent.putExtra("isLunar", isLunar);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
}
