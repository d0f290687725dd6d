/*
 * Forwards each click on its view to the owning PersonalDescription_ instance's handleClick,
 * passing the clicked view so the owner can tell which control fired.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class PersonalDescriptionFirstClickListener implements View.OnClickListener {
    final PersonalDescription_ owner;

    PersonalDescriptionFirstClickListener(PersonalDescription_ personalDescription_) {
        this.owner = personalDescription_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
