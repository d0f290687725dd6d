/*
 * Item-click handler for TingTingInteract's list. Taps at positions 0 and 1 are skipped, and other
 * taps are only checked against interact.footerView.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.view.View;
import android.widget.AdapterView;

final class TingTingInteractItemClickListener implements AdapterView.OnItemClickListener {
    final TingTingInteract interact;

    TingTingInteractItemClickListener(TingTingInteract interact) {
        this.interact = interact;
    }

    // item clicks currently trigger no action
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ((position != 0) && (position != 1)) {
            if (view == this.interact.footerView) {
            }
        }
    }
}
