/*
 * Converts between Gregorian and lunar dates by counting whole days from the base date, which is
 * the first day of lunar year 1900, using month lengths unpacked from LUNAR_INFO. toSolar sums the
 * lengths of every lunar year and month before the target and adds that count to the base.
 * fromSolar does the reverse, subtracting whole years and then months from the day count. Every
 * year used must fall within the table, or indexing it throws.
 */
package com.ralvano.ting.app.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 
 * @title LunarCalendar
 * @description 农历：1900至2100年各年的闰月、每月天数，以及农历与公历日期的换算
 * 
 */
public final class LunarCalendar {

	/** 农历月名 */
	public static final String[] MONTH_NAMES = { "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月" };

	/** 农历日名（初一至三十） */
	public static final String[] DAY_NAMES = { "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十", "十一", "十二",
			"十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十" };

	/**
	 * 每年一项（自1900年起）：低4位为闰月（0表示无闰月），0x8000至0x10位依次为正月至腊月是否30天，0x10000位为闰月是否30天。
	 * 据东八区的农历推算。
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
			0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
			0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
			0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
			0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
			0x0d520 };

	/** 农历1900年正月初一 = 公历1900年1月31日 */
	private static final long BASE_MILLIS = utcMillis(1900, 1, 31);

	/**
	 * All millisecond values come from UTC calendars, which have no daylight-saving shifts, so
	 * differences divide into whole days exactly.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private LunarCalendar() {
	}

	/** 农历y年闰哪个月，没有闰月时为0 */
	public static int leapMonth(int y) {
		return LUNAR_INFO[y - 1900] & 0xf;
	}

	/** 农历y年闰月的天数，没有闰月时为0 */
	public static int leapMonthDays(int y) {
		if (leapMonth(y) == 0) {
			return 0;
		}
		return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	/** 农历y年m月（非闰月）的天数 */
	public static int monthDays(int y, int m) {
		// The mask moves right one bit per month: m = 1 tests 0x8000 and m = 12 tests 0x10.
		return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
	}

	private static int yearDays(int y) {
		int sum = leapMonthDays(y);
		for (int m = 1; m <= 12; m++) {
			sum += monthDays(y, m);
		}
		return sum;
	}

	/**
	 * 农历日期转公历
	 * @return {年, 月, 日}
	 */
	public static int[] toSolar(int y, int m, int d, boolean isLeap) {
		int offset = d - 1;
		for (int i = 1900; i < y; i++) {
			offset += yearDays(i);
		}
		for (int i = 1; i < m; i++) {
			offset += monthDays(y, i);
			// A leap month follows the regular month with the same number, so its days are added
			// right after that month. For example, if leapMonth(y) is 4 and m is 6, the loop
			// counts months 1 to 4, leap 4, then 5.
			if (i == leapMonth(y)) {
				offset += leapMonthDays(y);
			}
		}
		if (isLeap) {
			// A leap m comes after the regular m, so the regular month's days are counted as well.
			offset += monthDays(y, m);
		}
		Calendar calendar = utc();
		calendar.setTimeInMillis(BASE_MILLIS + offset * DAY_MILLIS);
		return new int[] { calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE) };
	}

	/**
	 * 公历日期转农历
	 * @return {年, 月, 日, 是否闰月(1是0否)}
	 */
	public static int[] fromSolar(int year, int month, int day) {
		// For 1900-01-31 the offset is 0, which the loops below turn into {1900, 1, 1, 0}.
		int offset = (int) ((utcMillis(year, month, day) - BASE_MILLIS) / DAY_MILLIS);
		int y = 1900;
		while (offset >= yearDays(y)) {
			offset -= yearDays(y);
			y++;
		}
		int m = 1;
		boolean isLeap = false;
		while (true) {
			int days = isLeap ? leapMonthDays(y) : monthDays(y, m);
			if (offset < days) {
				break;
			}
			offset -= days;
			// After the month equal to leapMonth(y), the walk visits its leap copy before moving
			// on. A leapMonth of 0 never matches because m starts at 1, so years without a leap
			// month step straight through.
			if (!isLeap && m == leapMonth(y)) {
				isLeap = true;
			} else {
				isLeap = false;
				m++;
			}
		}
		return new int[] { y, m, offset + 1, isLeap ? 1 : 0 };
	}

	private static Calendar utc() {
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// clear() drops the current time, so only the fields set later decide the instant, with
		// hours, minutes and seconds at zero.
		calendar.clear();
		return calendar;
	}

	private static long utcMillis(int year, int month, int day) {
		Calendar calendar = utc();
		calendar.set(year, month - 1, day);
		return calendar.getTimeInMillis();
	}
}
