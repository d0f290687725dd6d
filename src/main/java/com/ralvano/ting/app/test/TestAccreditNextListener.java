/*
 * Forwards next_step clicks to TestAccreditActivity_.handleClick, which opens the
 * StatusChooseActivity screen found via ClassLookup and shows a toast.
 */
package com.ralvano.ting.app.test;

import android.view.View;

final class TestAccreditNextListener implements View.OnClickListener {
    final TestAccreditActivity_ activity;

    TestAccreditNextListener(TestAccreditActivity_ mView) {
        this.activity = mView;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleClick(view);
    }
}
