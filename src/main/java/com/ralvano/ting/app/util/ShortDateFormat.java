package com.ralvano.ting.app.util;

import java.text.SimpleDateFormat;

/**
 * 日期格式化：yy-MM-dd
 */
final class ShortDateFormat extends ThreadLocal {

	/**
	 * Each thread gets its own two-digit-year "yy-MM-dd" formatter on first get().
	 */
	@Override
	protected final Object initialValue() {
		return new SimpleDateFormat("yy-MM-dd");
	}
	
}
