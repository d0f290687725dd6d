/*
 * Closes the city picker through the owner's finishActivity whenever its back control is clicked,
 * regardless of the view passed in.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class SelectCityBackClickListener implements View.OnClickListener {
    final SelectCity_ owner;

    SelectCityBackClickListener(SelectCity_ selectCity_) {
        this.owner = selectCity_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.finishActivity();
    }
}
