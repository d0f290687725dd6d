/*
 * Answers the list widget's refresh callback with interact.loadPage(2), unlike the 3 that
 * TingTingInteractScrollListener passes when the footer shows.
 */
package com.ralvano.ting.app.ui.mytingting;

import com.ralvano.ting.app.widget.ListLoadListener;

final class TingTingInteractLoadMoreListener implements ListLoadListener {
    final TingTingInteract interact;

    TingTingInteractLoadMoreListener(TingTingInteract interact) {
        this.interact = interact;
    }

    @Override
    public final void onRefresh() {
        this.interact.loadPage(2);
    }
}
