/*
 * Forwards every click on the view it is attached to to the owning AboutUs_ instance's
 * handleClick, passing the clicked view unchanged.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class AboutUsFirstClickListener implements View.OnClickListener {
    final AboutUs_ owner;

    AboutUsFirstClickListener(AboutUs_ aboutUs_) {
        this.owner = aboutUs_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
