/*
 * Reads the stored theme style id from the default SharedPreferences, and falls back to
 * R.style.ThemeGreen when the "theme" key is missing.
 */
package com.ralvano.ting.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralvano.ting.app.R;

/**
 * 应用主题设置参数拾取器
 */
public final class ThemePrefs {
	
	private static SharedPreferences preferences = null;
	
	private static SharedPreferences.Editor editor = null;
	
	public static int getThemeId(Context context) {
		// The preferences from the first context passed in are cached and reused for all later
		// calls.
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return preferences.getInt("theme", R.style.ThemeGreen);
	}
	
}
