package com.ralvano.ting.app.util;

import java.text.SimpleDateFormat;

/**
 * 日期格式化：yyyy-MM
 */
final class YearMonthFormat extends ThreadLocal {

	/**
	 * Each thread gets its own "yyyy-MM" formatter on first get().
	 */
	@Override
	protected final Object initialValue() {
		return new SimpleDateFormat("yyyy-MM");
	}
	
}
