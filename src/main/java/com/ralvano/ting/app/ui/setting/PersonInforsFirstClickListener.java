/*
 * Hands each click on the attached view to PersonInfors_.handleClick, so one owner method serves
 * all of the screen's clickable views.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class PersonInforsFirstClickListener implements View.OnClickListener {
    final PersonInfors_ owner;

    PersonInforsFirstClickListener(PersonInfors_ personInfors_) {
        this.owner = personInfors_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
