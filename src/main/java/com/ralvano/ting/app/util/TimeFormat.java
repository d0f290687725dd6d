package com.ralvano.ting.app.util;

import java.text.SimpleDateFormat;

/**
 * 日期格式化：HH:mm:ss
 */
final class TimeFormat extends ThreadLocal {

	/**
	 * Each thread gets its own "HH:mm:ss" formatter on first get().
	 */
	@Override
	protected final Object initialValue() {
		return new SimpleDateFormat("HH:mm:ss");
	}
	
}
