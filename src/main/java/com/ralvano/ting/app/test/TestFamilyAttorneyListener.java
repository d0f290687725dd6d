/*
 * Forwards now_attorney_btn clicks to TestFamilyActivity_.handleClick, which shows a toast and
 * opens the TestAccreditActivity screen found via ClassLookup.
 */
package com.ralvano.ting.app.test;

import android.view.View;

final class TestFamilyAttorneyListener implements View.OnClickListener {
    final TestFamilyActivity_ activity;

    TestFamilyAttorneyListener(TestFamilyActivity_ mView) {
        this.activity = mView;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleClick(view);
    }
}
