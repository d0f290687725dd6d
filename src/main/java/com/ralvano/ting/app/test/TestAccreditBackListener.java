/*
 * Forwards back-button clicks to TestAccreditActivity_.handleClick, which finishes the activity
 * for bt_title_back.
 */
package com.ralvano.ting.app.test;

import android.view.View;

final class TestAccreditBackListener implements View.OnClickListener {
    final TestAccreditActivity_ activity;

    TestAccreditBackListener(TestAccreditActivity_ mView) {
        this.activity = mView;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleClick(view);
    }
}
