/*
 * Forwards change_accredit_button clicks to ChangeAccreditActivity_.handleClick, which opens the
 * TestAccreditActivity screen found via ClassLookup and shows a toast.
 */
package com.ralvano.ting.app.test;

import android.view.View;

final class ChangeAccreditButtonListener implements View.OnClickListener {
    final ChangeAccreditActivity_ activity;

    ChangeAccreditButtonListener(ChangeAccreditActivity_ mView) {
        this.activity = mView;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleClick(view);
    }
}
