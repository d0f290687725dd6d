/*
 * Closes the area picker when its back control is tapped by calling the owner's finishActivity,
 * ignoring which view was clicked.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class SelectAreaBackClickListener implements View.OnClickListener {
    final SelectArea_ owner;

    SelectAreaBackClickListener(SelectArea_ selectArea_) {
        this.owner = selectArea_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.finishActivity();
    }
}
