package com.ralvano.ting.app.util;

import java.text.SimpleDateFormat;

/**
 * 日期格式化：yyyyMMddHHmmss
 */
final class TimestampFormat extends ThreadLocal {

	/**
	 * Per-thread "yyyyMMddHHmmss" formatter, used by formatTimestamp. It has no "-", so the listen-log
	 * name "a-<version>-<partyId>-1-<ts>.log" splits on "-" into exactly 5 parts.
	 */
	@Override
	protected final Object initialValue() {
		return new SimpleDateFormat("yyyyMMddHHmmss");
	}
	
}
