/*
 * Sends each click on its attached view to PersonInfors_.handleClick, keeping the click handling
 * for the screen in one owner method.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class PersonInforsSixthClickListener implements View.OnClickListener {
    final PersonInfors_ owner;

    PersonInforsSixthClickListener(PersonInfors_ personInfors_) {
        this.owner = personInfors_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
