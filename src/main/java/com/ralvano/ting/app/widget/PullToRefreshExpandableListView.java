/*
 * Expandable list that passes each touch event to a PullRefreshHeader before normal handling,
 * telling it whether the first row is visible. When a refresh starts, it forwards the call to its
 * OnAltActionListener. init, which both constructors call, adds the header as a non-selectable
 * header row.
 */
package com.ralvano.ting.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * 下拉刷新的ExpandableListView。The pull header is its first row.
 */
public class PullToRefreshExpandableListView extends ExpandableListView {

    private PullRefreshHeader header;
    private OnAltActionListener refreshListener;

    public PullToRefreshExpandableListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        header = new PullRefreshHeader(context, new Runnable() {

            @Override
            public void run() {
                // The listener may be unset. A refresh then still shows the spinner until
                // onRefreshComplete is called.
                if (refreshListener != null) {
                    refreshListener.onAltAction();
                }
            }

        });
        addHeaderView(header.view, null, false);
    }

    public void setOnRefreshListener(OnAltActionListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 刷新完成：显示最近更新时间并收起头部
     */
    public void onRefreshComplete(String lastUpdated) {
        header.onRefreshComplete(lastUpdated);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Position 0 is the header row itself, so atTop means the header slot is on screen. The
        // event still reaches the list afterwards, so scrolling works as usual.
        header.onTouchEvent(event, getFirstVisiblePosition() == 0);
        return super.onTouchEvent(event);
    }
}
