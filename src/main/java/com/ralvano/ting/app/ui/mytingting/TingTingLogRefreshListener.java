/*
 * Maps pull-to-refresh gestures on the log grid to TingTingLogFragment.loadData. Pulling down
 * passes 2 and pulling up passes 3, the same two values the interaction list uses.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class TingTingLogRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final TingTingLogFragment fragment;

    TingTingLogRefreshListener(TingTingLogFragment fragment) {
        this.fragment = fragment;
    }

    // pull down: refresh
    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        this.fragment.loadData(2);
    }

    // pull up: load more
    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        this.fragment.loadData(3);
    }
}
