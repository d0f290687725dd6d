/*
 * Forwards each click, with the clicked view, to the TingTingFragment_'s handleClick, which
 * decides what it means.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;

final class TitleRightClickListener implements View.OnClickListener {
    private final TingTingFragment_ fragment;

    TitleRightClickListener(TingTingFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.handleClick(view);
    }
}
