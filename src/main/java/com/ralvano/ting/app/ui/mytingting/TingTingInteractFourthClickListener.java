/*
 * Routes clicks on the view it is attached to into TingTingInteract_.handleClick, passing along
 * the view that was clicked.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.view.View;

final class TingTingInteractFourthClickListener implements View.OnClickListener {
    final TingTingInteract_ interact;

    TingTingInteractFourthClickListener(TingTingInteract_ interact) {
        this.interact = interact;
    }

    @Override
    public final void onClick(View view) {
        this.interact.handleClick(view);
    }
}
