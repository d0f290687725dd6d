/*
 * Gives each thread its own SimpleDateFormat for the yyyy-MM-dd pattern.
 */
package com.ralvano.ting.app.util;

import java.text.SimpleDateFormat;

/**
 * 日期格式化：yyyy-MM-dd
 */
final class DayDateFormat extends ThreadLocal {

	@Override
	protected final Object initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
	
}
