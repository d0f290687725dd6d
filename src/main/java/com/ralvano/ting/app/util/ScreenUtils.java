/*
 * Reads whether the screen is on from PowerManager, and reads the screen width and height in
 * pixels from the resources' display metrics. Each of the three methods needs a Context.
 */
package com.ralvano.ting.app.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * 屏幕工具类
 */
public class ScreenUtils {

	/**
	 * 屏幕是否点亮
	 */
	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕高度（像素）
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

}
