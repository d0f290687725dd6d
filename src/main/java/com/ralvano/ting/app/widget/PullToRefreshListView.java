/*
 * ListView version of the pull-to-refresh list: each touch event goes to a PullRefreshHeader
 * first, and a started refresh calls both registered listeners. The two setOnRefreshListener
 * overloads fill separate fields, so a ListLoadListener and an OnActionListener can be set at the
 * same time.
 */
package com.ralvano.ting.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新的ListView。The pull header is its first row. The screens' scroll listeners pass their
 * calls on to onScroll and onScrollStateChanged.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    private PullRefreshHeader header;
    private ListLoadListener refreshListener;
    private OnActionListener actionListener;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        header = new PullRefreshHeader(context, new Runnable() {

            @Override
            public void run() {
                // Both listeners are optional and run in this order, ListLoadListener first.
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }

        });
        // Passing false for isSelectable keeps the header row from being selected or clicked; it
        // takes position 0.
        addHeaderView(header.view, null, false);
    }

    public void setOnRefreshListener(ListLoadListener listener) {
        this.refreshListener = listener;
    }

    public void setOnRefreshListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * 刷新完成：显示最近更新时间并收起头部
     */
    public void onRefreshComplete(String lastUpdated) {
        header.onRefreshComplete(lastUpdated);
    }

    /**
     * Both scroll callbacks have empty bodies; the header reacts only to touch events.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A first visible position of 0 means the header row is in view, which is the only time a
        // pull can begin.
        header.onTouchEvent(event, getFirstVisiblePosition() == 0);
        return super.onTouchEvent(event);
    }
}
