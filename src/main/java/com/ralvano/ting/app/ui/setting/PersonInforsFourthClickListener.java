/*
 * Passes the clicked view on to the owner's handleClick; this listener holds no state of its own
 * beyond the owner reference.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class PersonInforsFourthClickListener implements View.OnClickListener {
    final PersonInfors_ owner;

    PersonInforsFourthClickListener(PersonInfors_ personInfors_) {
        this.owner = personInfors_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
