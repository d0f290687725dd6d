/*
 * Passes each click on its view straight to the owner's handleClick, so one method on AboutUs_
 * handles every tapped view.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class AboutUsThirdClickListener implements View.OnClickListener {
    final AboutUs_ owner;

    AboutUsThirdClickListener(AboutUs_ aboutUs_) {
        this.owner = aboutUs_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
