package com.ralvano.ting.app.ui.mytingting;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.i;

/**
 * Both directions call loadData, which TingTingLogFragment_ runs as a background task with the
 * given mode.
 */
final class TingTingLogRefreshListener implements i<GridView> {
    final TingTingLogFragment fragment;

    TingTingLogRefreshListener(TingTingLogFragment fragment) {
        this.fragment = fragment;
    }

    // pull down: refresh
    @Override
    public final void a() {
        this.fragment.loadData(2);
    }

    // pull up: load more
    @Override
    public final void b() {
        this.fragment.loadData(3);
    }
}
