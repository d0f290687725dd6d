/*
 * Gives each thread its own SimpleDateFormat for the yyyy-MM-dd HH:mm:ss pattern.
 */
package com.ralvano.ting.app.util;

import java.text.SimpleDateFormat;

/**
 * 日期格式化：yyyy-MM-dd HH:mm:ss
 */
final class FullDateTimeFormat extends ThreadLocal {

	@Override
	protected final Object initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	
}
