/*
 * Routes every click on the view it is attached to into TingTingLogFragment_.onTitleButtonClick,
 * ignoring which view was clicked.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.view.View;

final class TingTingLogFragmentClickListener implements View.OnClickListener {
    final TingTingLogFragment_ fragment;

    TingTingLogFragmentClickListener(TingTingLogFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onTitleButtonClick();
    }
}
