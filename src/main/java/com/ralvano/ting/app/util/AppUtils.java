/*
 * Static helpers for parsing numbers and booleans, formatting dates and durations, joining and
 * splitting strings on "##", checking emails, phone numbers and usernames against regexes, filling
 * ${key} placeholders, and picking a rotating subset of a list. The date helpers take a per-thread
 * SimpleDateFormat from ThreadLocal fields, because SimpleDateFormat is not thread-safe. The parse
 * and format helpers catch failures and return 0, false or null instead of throwing.
 * pickRotatingSubset keeps a static cursor that carries over between calls.
 */
package com.ralvano.ting.app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用工具类
 */
public class AppUtils {

	private static final String TAG = AppUtils.class.getSimpleName();

	/**
	 * Used with matches(), so the whole string must fit the pattern, not just a part of it.
	 */
	private static final Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

	/**
	 * Accepts only 11-digit numbers starting with 13, with 15 when the third digit is not 4, or
	 * with 18 when the third digit is 0, 2, 3 or 5-9.
	 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,2,3,5-9]))\\d{8}$");
	
	/**
	 * Requires a leading letter, followed by any mix of letters, digits, underscores and hyphens.
	 */
	private static final Pattern USERNAME_PATTERN = Pattern.compile("^[a-zA-Z]+[a-zA-Z0-9_-]*$");
	
	/**
	 * Matches a non-empty, whitespace-free run inside square brackets, taken lazily; group 1 holds
	 * the text between the brackets.
	 */
	public static final Pattern BRACKET_PATTERN = Pattern.compile("\\[(\\S+?)\\]");
	
	/**
	 * Each ThreadLocal subclass creates the thread's SimpleDateFormat in initialValue on the first
	 * get(), and that thread reuses it afterwards.
	 */
	private static final ThreadLocal<SimpleDateFormat> fullDateTimeFormat = new FullDateTimeFormat();
	private static final ThreadLocal<SimpleDateFormat> dayDateFormat = new DayDateFormat();
	private static final ThreadLocal<SimpleDateFormat> monthDayFormat = new MonthDayFormat();
	private static final ThreadLocal<SimpleDateFormat> minuteDateTimeFormat = new MinuteDateTimeFormat();
	private static final ThreadLocal<SimpleDateFormat> shortDateFormat = new ShortDateFormat();
	private static final ThreadLocal<SimpleDateFormat> monthDayTimeFormat = new MonthDayTimeFormat();
	private static final ThreadLocal<SimpleDateFormat> timeFormat = new TimeFormat();
	private static final ThreadLocal<SimpleDateFormat> yearMonthFormat = new YearMonthFormat();
	private static final ThreadLocal<SimpleDateFormat> timestampFormat = new TimestampFormat();
	
	/**
	 * 队列轮转的索引
	 */
	private static int rotateIndex = 0;
	
	/**
	 * 将Object对象转换为int类型
	 * @param obj
	 * @return
	 */
	public static int toInt(Object obj) {
		// A null input gives 0, and so does any text parseInt cannot read.
		return obj == null ? 0 : parseInt(obj.toString());
	}
	
	/**
	 * 将日期字符串转换成时间戳
	 * @param dateStr 格式为yyyy-MM-dd
	 * @return
	 */
	public static long parseTimeMillis(String dateStr) {
		try {
			// parseDate returns null on bad input, so getTime throws here; the catch logs it and
			// the method returns 0.
			return parseDate(dateStr).getTime();
		} catch (Exception e) {
			LogUtil.logError(TAG, e.toString());
		}
		return 0;
	}

	/**
	 * 格式化输出时长为毫秒返回格式
	 * @param duration
	 * @return
	 */
	public static String formatDuration(int duration) {
		// The duration is in milliseconds; for example 3,725,000 gives hour 1, minute 2, second 5,
		// which prints as "01:02:05".
		int hour = duration / 1000 / 60 / 60;
		int minute = duration / 1000 / 60 % 60;
		int second = (duration - minute * 60 * 1000 - hour * 60 * 60 * 1000) / 1000;
		StringBuffer sb = new StringBuffer();
		// Below one hour the hour field is left out, so 65,000 ms prints as "01:05".
		if (hour > 0) {
			if (hour < 10) {
				sb.append("0");
				sb.append(hour);
			} else {
				sb.append(hour);
			}
			sb.append(":");
		}
		if (minute < 10) {
			sb.append("0");
			sb.append(minute);
		} else {
			sb.append(minute);
		}
		sb.append(":");
		if (second < 10) {
			sb.append("0");
			sb.append(second);
		} else {
			sb.append(second);
		}
		return sb.toString();
	}
	
	public static String formatTimestamp(long timestamp) {
		String text = null;
		try {
			Date date = new Date(timestamp);
			// The pattern comes from TimestampFormat; any exception leaves the result null.
			text = timestampFormat.get().format(date);
		} catch (Exception e) {
			;
		}
		return text;
	}
	
	/**
	 * 用map中的值替换字符串中${key}形式的占位符
	 */
	public static String replacePlaceholders(String str, Map<String, String> valueMaps) {
		String result = str;
		// A null or empty str is returned unchanged, and valueMaps is not read in that case.
		if (!TextUtils.isEmpty(str)) {
			Set<Entry<String, String>> entrySet = valueMaps.entrySet();
			for (Entry<String, String> entry : entrySet) {
				String key = entry.getKey();
				String value = entry.getValue();
				String s1 = new StringBuffer().append("${").append(key).append("}").toString();
				if (str.contains(s1)) {
					// str is reassigned, so each entry sees the earlier replacements; "Hi ${name}"
					// with name→"Bob" becomes "Hi Bob".
					str = result = str.replace(s1, value);
				}
			}
		}
		return result;
	}
	
	public static String formatDate(Date date) {
		String text = null;
		try {
			text = dayDateFormat.get().format(date);
		} catch (Exception e) {
			;
		}
		return text;
	}
	
	public static String joinList(List<String> data) {
		StringBuffer sb = new StringBuffer();
		if (data != null && data.size() > 0) {
			for (String s : data) {
				sb.append(s);
				// The separator also follows the last item, so ["a","b"] becomes "a##b##"; null or
				// empty input gives "".
				sb.append("##");
			}
		}
		return sb.toString();
	}
	
	public static String formatMinutesSeconds(int seconds) {
		int m = seconds / 60;
		int s = seconds % 60;
		// 125 seconds gives "2分5秒"; the minutes are not capped at 59.
		return new StringBuilder().append(m).append("分").append(s).append("秒").toString();
	}
	
	public static String formatChineseDuration(long duration) {
		long hours = duration / 1000 / 60 / 60;
		long minutes = duration - hours * 60 * 60 * 1000;
		minutes = minutes / 1000 / 60;
		long seconds = duration - hours * 60 * 60 * 1000 - minutes * 60 * 1000;
		seconds = seconds / 1000;
		String text = "";
		// Zero parts are dropped: 3,725,000 ms gives "1小时2分5秒", 3,600,000 gives "1小时", and under
		// one second gives "".
		if (hours > 0) {
			text = (new StringBuilder().append(text==null?"":text).append(hours).append("小时").toString());
		}
		if (minutes > 0) {
			text = (new StringBuilder().append(text==null?"":text).append(minutes).append("分").toString());
		}
		if (seconds > 0) {
			text = (new StringBuilder().append(text==null?"":text).append(seconds).append("秒").toString());
		}
		return text;
	}
	
	public static String formatDateTimeMinute(Date date) {
		String text = null;
		try {
			text = minuteDateTimeFormat.get().format(date);
		} catch (Exception e) {
			;
		}
		return text;
	}
	
	/**
	 * 轮转数据源获取列表中的候选条目
	 * @param idList
	 * @return
	 */
	public static List<String> pickRotatingSubset(List<String> idList) {
		List<String> result = new ArrayList<String>();
		// A list of up to 8 items is returned whole, and the cursor is left as it is.
		if (idList.size() <= 8) {
			result.addAll(idList);
		} else {
			// Takes 8 items in a row from rotateIndex, wrapping around; with 10 ids starting at 0,
			// a call returns indices 0-7 and the next call returns 8, 9, 0-5.
			for (int i = 0; i < 8; i++) {
				// The cursor is shared by all lists, so after a longer list it may be past the
				// end; that step then adds nothing and resets to 0, and the result holds 7 items.
				if (rotateIndex < idList.size()) {
					result.add(idList.get(rotateIndex));
				}
				if (rotateIndex >= idList.size() - 1) {
					rotateIndex = 0;
				} else {
					rotateIndex++;
				}
			}
		}
		return result;
	}
	
	/**
	 * 判断字符串是否为空（包括字符串null）
	 * @param str
	 * @return
	 */
	public static boolean isBlank(String str) {
		int strLen;
		// The literal texts "null" and "[null]" also count as blank.
		if (str == null || "".equals(str) || "null".equals(str) || "[null]".equals(str) || (strLen = str.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			char c = str.charAt(i);
			// Only space, tab, CR and LF count as blank; any other character, such as a form feed,
			// makes the string non-blank.
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断一个字符串是否不是空字符串
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	public static boolean isEmail(String email) {
		// A null or whitespace-only input is rejected before the regex runs.
		if (email == null || email.trim().length() == 0) {
			return false;
		}
		Matcher matcher = EMAIL_PATTERN.matcher(email);
		return matcher.matches();
	}

	public static boolean isMobileNumber(String mobile) {
		if (mobile == null || mobile.trim().length() == 0) {
			return false;
		}
		Matcher matcher = PHONE_PATTERN.matcher(mobile);
		return matcher.matches();
	}
	
	/**
	 * 校验用户名:非法字符检查
	 * @param username
	 * @return true:合法,false:不合法
	 */
	public static boolean validateUsername(String username) {
		if (username == null || username.trim().length() == 0) {
			return false;
		}
		Matcher matcher = USERNAME_PATTERN.matcher(username);
		return matcher.matches();
	}
	
	/**
	 * 字符串转换整数
	 * @param numberStr
	 * @return
	 */
	public static int parseInt(String numberStr) {
		int result = 0;
		try {
			result = Integer.parseInt(numberStr);
		} catch (Exception e) {
			;
		}
		return result;
	}
	
	/**
	 * 字符串转换为布尔类型
	 * @param str
	 * @return
	 */
	public static boolean parseBooleanSafe(String str) {
		boolean b = false;
		try {
			// Only "true", in any letter case, gives true; null and every other text give false.
			b = Boolean.parseBoolean(str);
		} catch (Exception e) {
			;
		}
		return b;
	}
	
	/**
	 * 分离字符串为List
	 * @param listStr
	 */
	public static List<String> splitList(String listStr) {
		List<String> list = new ArrayList<String>();
		if (isNotBlank(listStr)) {
			// String.split drops trailing empty strings, so "a##b##" from joinList splits back to
			// ["a","b"].
			String[] strs = listStr.split("##");
			if (strs != null) {
				for (String s : strs) {
					list.add(s);
				}
				return list;
			}
		}
		return list;
	}
	
	/**
	 * 将一个日期字符串转换成Date
	 * @param dateStr 格式为yyyy-MM-dd
	 * @return
	 */
	private static Date parseDate(String dateStr) {
		Date date = null;
		try {
			// Reads yyyy-MM-dd; a parse failure returns null instead of throwing.
			date = dayDateFormat.get().parse(dateStr);
		} catch (Exception e) {
			;
		}
		return date;
	}
	
}
