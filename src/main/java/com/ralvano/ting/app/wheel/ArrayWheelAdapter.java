/*
 * Supplies wheel rows as single-line, centred TextViews showing items[index].toString(). WheelView
 * asks it for the item count and for one view per visible row.
 */
package com.ralvano.ting.app.wheel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的数组适配器：每项显示为一个TextView。子类构造后调用init()设置文字样式。
 */
public class ArrayWheelAdapter<T> {

	protected final Context context;
	private final T[] items;
	private int textColor;
	private int textSize;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	/** 设置默认的文字颜色和大小（sp） */
	protected void init() {
		textColor = 0xFF333333;
		// Until init runs, both fields stay 0, which means a fully transparent colour and a zero
		// text size.
		textSize = 20;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		return items[index].toString();
	}

	public View getItem(int index, View convertView, ViewGroup parent) {
		// A TextView passed in is restyled and reused; anything else is replaced by a new
		// TextView.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		configureTextView(textView);
		textView.setText(getItemText(index));
		return textView;
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setGravity(Gravity.CENTER);
		view.setLines(1);
	}
}
