/*
 * Routes every click on its view to the owner's single handleClick, which receives the clicked
 * view and picks the action from it.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class PersonInforsFifthClickListener implements View.OnClickListener {
    final PersonInfors_ owner;

    PersonInforsFifthClickListener(PersonInfors_ personInfors_) {
        this.owner = personInfors_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
