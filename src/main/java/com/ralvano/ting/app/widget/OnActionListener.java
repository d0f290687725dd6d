/*
 * Second refresh callback, which PullToRefreshListView invokes after any ListLoadListener when a
 * refresh starts.
 */
package com.ralvano.ting.app.widget;

/**
 * 下拉刷新监听（PullToRefreshListView）：列表被下拉并松开后调用。
 */
public interface OnActionListener {
    void onAction();
}
