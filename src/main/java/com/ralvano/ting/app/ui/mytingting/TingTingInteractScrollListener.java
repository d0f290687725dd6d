/*
 * Passes every scroll callback on to interact.listView and uses scroll-state changes to load
 * further pages. This happens when records exist and the footer is the last visible row. A
 * listView tag of 1 then counts as ready: the tag is switched to 2, the loading text and spinner
 * are shown, and interact.loadPage(3) is called.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.view.View;
import android.widget.AbsListView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.util.AppUtils;

final class TingTingInteractScrollListener implements AbsListView.OnScrollListener {
    final TingTingInteract interact;

    TingTingInteractScrollListener(TingTingInteract interact) {
        this.interact = interact;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.interact.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        this.interact.listView.onScrollStateChanged(view, scrollState);
        if (!this.interact.records.isEmpty()) {
            boolean reachedEnd = false;
            // If locating the footer throws, the list is treated as not scrolled to the end.
            try {
                int footerPosition = view.getPositionForView(this.interact.footerView);
                int lastPosition = view.getLastVisiblePosition();
                // For example, a footer at position 21 with a last visible position of 21 means
                // the bottom of the list is on screen.
                if (footerPosition == lastPosition)
                    reachedEnd = true;
            } catch (Exception e) {
                reachedEnd = false;
            }
            int loadState = AppUtils.toInt(this.interact.listView.getTag());
            // load the next page when the footer is visible and the list is idle
            if ((reachedEnd) && (loadState == 1)) {
                // The tag is set to 2 before loading, so later scroll events cannot start a second
                // load until something sets it back to 1.
                this.interact.listView.setTag(Integer.valueOf(2));
                this.interact.footerMoreText.setText(R.string.message_lago_system_message_loading);
                this.interact.footerProgress.setVisibility(View.VISIBLE);
                this.interact.loadPage(3);
            }
        }
    }
}
