package com.ralvano.ting.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 下拉刷新的ExpandableListView。The pull header is its first row; the list listens to its own
 * scrolling to know when the first row is visible.
 */
public class PullToRefreshExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private PullRefreshHeader header;
    private int firstItemIndex = 0;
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
                if (refreshListener != null) {
                    refreshListener.onAltAction();
                }
            }

        });
        addHeaderView(header.view, null, false);
        setOnScrollListener(this);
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
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstItemIndex = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        header.onTouchEvent(event, firstItemIndex == 0);
        return super.onTouchEvent(event);
    }
}
