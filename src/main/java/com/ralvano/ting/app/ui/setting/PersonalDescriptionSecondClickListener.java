/*
 * Routes each click on its view to the owner's handleClick, which receives the clicked view and
 * decides what to do with it on the description screen.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class PersonalDescriptionSecondClickListener implements View.OnClickListener {
    final PersonalDescription_ owner;

    PersonalDescriptionSecondClickListener(PersonalDescription_ personalDescription_) {
        this.owner = personalDescription_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
