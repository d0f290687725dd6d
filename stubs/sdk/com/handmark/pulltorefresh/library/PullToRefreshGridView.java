/*
 * Small working replacement for the pull-to-refresh library's PullToRefreshGridView (the library
 * is not served by any registry), with only the members the app calls. It wraps a GridView built
 * from the same attributes. A drag down from the top of the grid, or up from its end, is taken from
 * the grid once it passes the touch slop (where the grid would claim it); let go past four times
 * that, it asks the listener to refresh, and the drag is ignored until onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	private final GridView gridView;
	private OnRefreshListener2<GridView> refreshListener;
	private boolean refreshing;
	private float downY;
	private final int touchSlop;
	private final int threshold;

	public PullToRefreshGridView(Context context) {
		this(context, null);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gridView = new GridView(context, attrs);
		gridView.setId(NO_ID);
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = touchSlop * 4;
	}

	public final GridView getRefreshableView() {
		return gridView;
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}

	public final void setOnRefreshListener(OnRefreshListener2<GridView> listener) {
		refreshListener = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dy = event.getY() - downY;
			return dy > touchSlop && atTop() || -dy > touchSlop && atEnd();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && refreshListener != null) {
			float dy = event.getY() - downY;
			if (dy > threshold && atTop()) {
				refreshing = true;
				refreshListener.onPullDownToRefresh(this);
			} else if (-dy > threshold && atEnd()) {
				refreshing = true;
				refreshListener.onPullUpToRefresh(this);
			}
		}
		return true;
	}

	private boolean atTop() {
		return gridView.getFirstVisiblePosition() == 0
				&& (gridView.getChildCount() == 0 || gridView.getChildAt(0).getTop() >= gridView.getPaddingTop());
	}

	private boolean atEnd() {
		int count = gridView.getAdapter() == null ? 0 : gridView.getAdapter().getCount();
		return count == 0 || gridView.getLastVisiblePosition() == count - 1;
	}
}
