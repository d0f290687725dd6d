/*
 * Forwards each click, with the clicked view, to handleClick on the TingTingFragment_ given at
 * construction.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;

final class PlayClickListener2 implements View.OnClickListener {
    private final TingTingFragment_ fragment;

    PlayClickListener2(TingTingFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.handleClick(view);
    }
}
