/*
 * Turns a category pick into a new album filter on the fragment, updates the title texts, and
 * reloads album data with that filter.
 */
package com.ralvano.ting.app.ui.tingting;

import com.ralvano.ting.app.player.Scope;
import com.ralvano.ting.app.widget.CategorySelectListener;

final class FilterSelectCallback implements CategorySelectListener {
    private final TingTingFragment fragment;

    FilterSelectCallback(TingTingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int i) {
        // The label equal to this literal maps to Scope.All.label; any other label is used as the
        // filter exactly as shown.
        if ("全部".equals(fragment.filterLabels.get(i))) {
            fragment.currentFilter = Scope.All.label;
            fragment.titleSaveText.setText("\u5168\u90e8");
        } else {
            fragment.currentFilter = fragment.filterLabels.get(i);
            fragment.titleSaveText.setText(fragment.filterLabels.get(i));
        }
        // Both calls read currentFilter, so it has to be set before them.
        fragment.updateFilterTitle(fragment.currentFilter);
        fragment.loadAlbumPage(1, fragment.currentFilter);
    }
}
