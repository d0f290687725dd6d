/*
 * Forwards no_download_btn clicks to TestFamilyActivity_.handleClick, which only shows a toast for
 * that id.
 */
package com.ralvano.ting.app.test;

import android.view.View;

final class TestFamilyNoDownloadListener implements View.OnClickListener {
    final TestFamilyActivity_ activity;

    TestFamilyNoDownloadListener(TestFamilyActivity_ mView) {
        this.activity = mView;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleClick(view);
    }
}
