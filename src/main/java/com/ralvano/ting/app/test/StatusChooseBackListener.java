/*
 * Forwards back-button clicks to StatusChooseActivity_.handleClick, which finishes the activity
 * when the id is bt_title_back.
 */
package com.ralvano.ting.app.test;

import android.view.View;

final class StatusChooseBackListener implements View.OnClickListener {
    final StatusChooseActivity_ activity;

    StatusChooseBackListener(StatusChooseActivity_ mView) {
        this.activity = mView;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleClick(view);
    }
}
