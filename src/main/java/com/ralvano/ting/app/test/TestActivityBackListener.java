/*
 * Forwards back-button clicks to TestActivity_.handleClick, which finishes the activity when the
 * clicked id is bt_title_back.
 */
package com.ralvano.ting.app.test;

import android.view.View;

final class TestActivityBackListener implements View.OnClickListener {
    final TestActivity_ activity;

    TestActivityBackListener(TestActivity_ mView) {
        this.activity = mView;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleClick(view);
    }
}
