/*
 * Passes each tapped view to the owner's handleClick; the listener only stores the owner reference
 * it was created with.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class PersonInforsThirdClickListener implements View.OnClickListener {
    final PersonInfors_ owner;

    PersonInforsThirdClickListener(PersonInfors_ personInfors_) {
        this.owner = personInfors_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
