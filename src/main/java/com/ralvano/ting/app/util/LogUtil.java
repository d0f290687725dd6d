/*
 * Writes error-level log lines unless the shared public enabled flag, on by default, is switched
 * off.
 */
package com.ralvano.ting.app.util;

import android.util.Log;

/**
 * 
 * @title LogUtil
 * @description 记录日志
 * 
 */
public final class LogUtil {
	public static boolean enabled = true;

	/**
	 * 输出错误级别信息
	 */
	public static void logError(String TAG, String string) {
		if (!enabled) {
			return;// 不打日志
		}
		Log.e(TAG, string);
	}
}
