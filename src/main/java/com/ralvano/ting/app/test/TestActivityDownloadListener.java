/*
 * Forwards download_btn clicks to TestActivity_.handleClick, which shows a toast and does nothing
 * else for that id.
 */
package com.ralvano.ting.app.test;

import android.view.View;

final class TestActivityDownloadListener implements View.OnClickListener {
    final TestActivity_ activity;

    TestActivityDownloadListener(TestActivity_ mView) {
        this.activity = mView;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleClick(view);
    }
}
