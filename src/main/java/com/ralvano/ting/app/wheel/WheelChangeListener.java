/*
 * WheelView.setCurrentItem calls onChanged only when the clamped index differs from the old one.
 */
package com.ralvano.ting.app.wheel;

/**
 * 滚轮当前项改变的回调，参数为新的当前项下标
 */
public interface WheelChangeListener {

	void onChanged(int newIndex);
}
