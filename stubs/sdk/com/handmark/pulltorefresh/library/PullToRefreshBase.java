/*
 * Stand-in for the pull-to-refresh library's base class, reduced to what the app uses: the
 * two-way refresh listener, told onPullDownToRefresh when the view is pulled down from its top and
 * onPullUpToRefresh when it is pulled up from its end. PullToRefreshGridView does the rest.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnRefreshListener2<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}
}
