/*
 * Shows five rows as equal-weight children rebuilt around currentItem, turns vertical drags into
 * whole-row steps and draws two lines around the middle row. The touch and drawing code both take
 * row height as one fifth of the view height, which matches the equal weights set in rebuild.
 */
package com.ralvano.ting.app.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示当前项及上下各两项，上下拖动切换当前项，当前项改变时通知监听器
 */
public class WheelView extends LinearLayout {

	private static final int VISIBLE_ITEMS = 5;

	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private final List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();
	private final Paint linePaint = new Paint();
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		linePaint.setColor(0xFF2EA043);
	}

	/** 设置适配器；当前项超出新数据范围时取最后一项，不通知监听器 */
	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// An empty adapter gives min(currentItem, -1), which the outer max turns into 0.
		currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
		rebuild();
	}

	public ArrayWheelAdapter<?> getViewAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// An adapter must be set first; the index is clamped to the adapter's range.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			currentItem = index;
			rebuild();
			for (WheelChangeListener listener : changingListeners) {
				listener.onChanged(index);
			}
		}
	}

	public void addChangingListener(WheelChangeListener listener) {
		changingListeners.add(listener);
	}

	private void rebuild() {
		removeAllViews();
		for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
			// Slots before the first item or past the last are filled with empty TextViews, so the
			// current item always sits in the middle slot.
			View item = i >= 0 && i < adapter.getItemsCount() ? adapter.getItem(i, null, this) : new TextView(getContext());
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int itemHeight = getHeight() / VISIBLE_ITEMS;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && itemHeight > 0 && adapter != null) {
			// Dragging upward gives positive steps and moves to higher indexes. With 40 px rows, a
			// move from 300 to 215 gives 2 steps, and lastY becomes 220 so the leftover 5 px count
			// toward the next step.
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0) {
				lastY -= steps * itemHeight;
				setCurrentItem(currentItem + steps);
			}
		}
		// Consuming every event, ACTION_DOWN included, keeps the later MOVE events coming to this
		// view.
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 标出中间的当前项
		int itemHeight = getHeight() / VISIBLE_ITEMS;
		int top = itemHeight * (VISIBLE_ITEMS / 2);
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
	}
}
