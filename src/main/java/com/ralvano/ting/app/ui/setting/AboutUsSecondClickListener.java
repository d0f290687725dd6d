/*
 * Routes each click on its view to the owner's shared handleClick, which receives the clicked view
 * and decides what to do.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class AboutUsSecondClickListener implements View.OnClickListener {
    final AboutUs_ owner;

    AboutUsSecondClickListener(AboutUs_ aboutUs_) {
        this.owner = aboutUs_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
