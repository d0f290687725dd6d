/*
 * Passes scroll events on to the fragment's list view and, when scrolling stops with the footer as
 * the last visible row, starts loading the next album page. The list view's tag holds a load state
 * that gates this.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;
import android.widget.AbsListView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.util.AppUtils;

final class ListScrollListener implements AbsListView.OnScrollListener {
    private final TingTingFragment fragment;

    ListScrollListener(TingTingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.listView.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        fragment.listView.onScrollStateChanged(absListView, scrollState);
        if (!fragment.albums.isEmpty()) {
            boolean footerVisible;
            try {
                // Any failure in locating the footer counts as not visible, so no load is started.
                footerVisible = absListView.getPositionForView(fragment.footView) == absListView.getLastVisiblePosition();
            } catch (Exception e) {
                footerVisible = false;
            }
            int loadState = AppUtils.toInt(fragment.listView.getTag());
            // footer reached while more pages are available: load the next page
            if (footerVisible && loadState == 1) {
                // Switching the tag from 1 to 2 before loading keeps later scroll stops from
                // starting a second load while the tag stays 2.
                fragment.listView.setTag(Integer.valueOf(2));
                fragment.footMoreText.setText(R.string.message_lago_system_message_loading);
                fragment.footProgress.setVisibility(View.VISIBLE);
                fragment.loadAlbumPage(3, fragment.currentFilter);
            }
        }
    }
}
