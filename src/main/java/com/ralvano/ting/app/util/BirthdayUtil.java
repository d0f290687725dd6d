/*
 * Maps a Gregorian month and day to an entry in two parallel zodiac string-array resources, and
 * formats a stored birthday either unchanged or as a lunar date via LunarCalendar. Both arrays are
 * read with the same index, so they must be kept in the same order.
 */
package com.ralvano.ting.app.util;

import android.content.Context;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.player.YinYang;

/**
 * 
 * @title BirthdayUtil
 * @description 生日显示与星座
 * 
 */
public final class BirthdayUtil {

	/** 各月中星座交替的日子（1月20日起为水瓶座，数组constellation从水瓶座开始） */
	private static final int[] CONSTELLATION_START_DAYS = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	private BirthdayUtil() {
	}

	/**
	 * 由公历的月、日得星座名
	 */
	public static String getConstellation(Context context, int month, int day) {
		return context.getResources().getStringArray(R.array.constellation)[constellationIndex(month, day)];
	}

	/**
	 * 由公历的月、日得星座代码
	 */
	public static String getConstellationCode(Context context, int month, int day) {
		return context.getResources().getStringArray(R.array.constellation_code)[constellationIndex(month, day)];
	}

	private static int constellationIndex(int month, int day) {
		// Before the month's start day, the date belongs to the previous sign. Month 1, day 10
		// gives (1+10)%12 = 11, the last entry; month 1, day 20 gives 0. month must be 1 to 12, or
		// the lookup throws.
		return day < CONSTELLATION_START_DAYS[month - 1] ? (month + 10) % 12 : month - 1;
	}

	/**
	 * 由星座代码得星座名，未知代码为""
	 */
	public static String getConstellation(Context context, String code) {
		String[] codes = context.getResources().getStringArray(R.array.constellation_code);
		for (int i = 0; i < codes.length; i++) {
			if (codes[i].equals(code)) {
				return context.getResources().getStringArray(R.array.constellation)[i];
			}
		}
		return "";
	}

	/**
	 * 生日显示：公历生日即date（yyyy-MM-dd）；农历生日把date换算为农历，如"农历2010年三月十八"
	 */
	public static String formatBirthday(int calendarType, String date) {
		if (calendarType != YinYang.YIN_LI.code) {
			return date;
		}
		// date must have three numeric parts separated by "-", otherwise the split or parseInt
		// throws.
		String[] parts = date.split("-");
		int[] lunar = LunarCalendar.fromSolar(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		return "农历" + lunar[0] + "年" + (lunar[3] == 1 ? "闰" : "") + LunarCalendar.MONTH_NAMES[lunar[1] - 1]
				+ LunarCalendar.DAY_NAMES[lunar[2] - 1];
	}
}
