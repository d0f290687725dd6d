/*
 * Forwards each click straight to TingTingInteract_.handleClick with the clicked view, doing
 * nothing else itself.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.view.View;

final class TingTingInteractFirstClickListener implements View.OnClickListener {
    final TingTingInteract_ interact;

    TingTingInteractFirstClickListener(TingTingInteract_ interact) {
        this.interact = interact;
    }

    @Override
    public final void onClick(View view) {
        this.interact.handleClick(view);
    }
}
