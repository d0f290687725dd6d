/*
 * Forwards each click to the owning PersonInfors_ instance's handleClick, which receives the
 * clicked view and decides what happens.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class PersonInforsSecondClickListener implements View.OnClickListener {
    final PersonInfors_ owner;

    PersonInforsSecondClickListener(PersonInfors_ personInfors_) {
        this.owner = personInfors_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
