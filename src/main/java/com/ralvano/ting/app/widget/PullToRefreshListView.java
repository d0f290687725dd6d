package com.ralvano.ting.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新的ListView。The pull header is its first row. The list listens to its own scrolling;
 * a caller that sets another OnScrollListener passes the calls on to onScroll and
 * onScrollStateChanged, as the screens' scroll listeners do.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    private PullRefreshHeader header;
    private int firstItemIndex = 0;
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
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }

        });
        addHeaderView(header.view, null, false);
        setOnScrollListener(this);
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
