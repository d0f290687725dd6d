package com.ralvano.ting.app.util;

import java.text.SimpleDateFormat;

/**
 * 日期格式化：MM-dd HH:mm
 */
final class MonthDayTimeFormat extends ThreadLocal {

	/**
	 * Each thread gets its own "MM-dd HH:mm" formatter on first get().
	 */
	@Override
	protected final Object initialValue() {
		return new SimpleDateFormat("MM-dd HH:mm");
	}
	
}
