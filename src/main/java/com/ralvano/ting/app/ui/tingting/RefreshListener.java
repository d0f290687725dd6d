package com.ralvano.ting.app.ui.tingting;

import com.ralvano.ting.app.widget.ListLoadListener;

final class RefreshListener implements ListLoadListener {
    private final TingTingFragment fragment;

    RefreshListener(TingTingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Order is banner reload, then filter labels, then album reload with the current filter.
        fragment.loadBanner(2);
        fragment.reloadFilterLabels();
        fragment.loadAlbumPage(2, fragment.currentFilter);
    }
}
