/*
 * Forwards each click on any view it is attached to, unchanged, to handleClick of the FeedBack_
 * instance given at construction.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class FeedBackButtonClickListener
        implements View.OnClickListener {

    final FeedBack_ feedBack;

    FeedBackButtonClickListener(FeedBack_ feedBack) {
        this.feedBack = feedBack;
    }

    @Override
    public void onClick(View view) {
        feedBack.handleClick(view);
    }

}
