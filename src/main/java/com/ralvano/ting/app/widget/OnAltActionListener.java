/*
 * Refresh callback that PullToRefreshExpandableListView invokes when a released pull starts a
 * refresh.
 */
package com.ralvano.ting.app.widget;

/**
 * 下拉刷新监听（PullToRefreshExpandableListView）：列表被下拉并松开后调用。
 */
public interface OnAltActionListener {
    void onAltAction();
}
