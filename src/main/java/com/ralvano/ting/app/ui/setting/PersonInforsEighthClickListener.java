/*
 * Forwards each click on its view to the owning PersonInfors_ instance's handleClick, passing the
 * clicked view through unchanged.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class PersonInforsEighthClickListener implements View.OnClickListener {
    final PersonInfors_ owner;

    PersonInforsEighthClickListener(PersonInfors_ personInfors_) {
        this.owner = personInfors_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
