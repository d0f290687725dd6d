/*
 * Builds decimal strings for every integer from minValue to maxValue and calls init so they get
 * the default text style.
 */
package com.ralvano.ting.app.wheel;

import android.content.Context;

/**
 * 滚轮的数字适配器：minValue至maxValue（含）
 */
public class NumericWheelAdapter extends ArrayWheelAdapter<String> {

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context, range(minValue, maxValue));
		init();
	}

	private static String[] range(int minValue, int maxValue) {
		// For example, 1 to 12 gives 12 entries, and a maxValue below minValue gives an empty
		// array.
		String[] values = new String[Math.max(0, maxValue - minValue + 1)];
		for (int i = 0; i < values.length; i++) {
			values[i] = String.valueOf(minValue + i);
		}
		return values;
	}
}
