/*
 * Sends each click on its view to the owning AppRecomend_ instance's handleClick, which receives
 * the clicked view and decides the action.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class AppRecomendClickListener implements View.OnClickListener {
    final AppRecomend_ owner;

    AppRecomendClickListener(AppRecomend_ appRecomend_) {
        this.owner = appRecomend_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
