/*
 * Closes the zone picker by calling the owner's finishActivity when its back control is clicked;
 * the clicked view is not examined.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class SelectZoneBackClickListener implements View.OnClickListener {
    final SelectZone_ owner;

    SelectZoneBackClickListener(SelectZone_ selectZone_) {
        this.owner = selectZone_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.finishActivity();
    }
}
