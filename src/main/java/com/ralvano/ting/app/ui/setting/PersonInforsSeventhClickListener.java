/*
 * Routes clicks on its view to the owner's shared handleClick, passing along the view that was
 * tapped, with no other work done here.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class PersonInforsSeventhClickListener implements View.OnClickListener {
    final PersonInfors_ owner;

    PersonInforsSeventhClickListener(PersonInfors_ personInfors_) {
        this.owner = personInfors_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
