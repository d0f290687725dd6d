/*
 * Closes the OnlineService_ it was built with on any click, by calling close no matter which view
 * was clicked.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class OnlineServiceClickListener
        implements View.OnClickListener {

    final OnlineService_ onlineService;

    OnlineServiceClickListener(OnlineService_ onlineService) {
        this.onlineService = onlineService;
    }

    @Override
    public void onClick(View view) {
        onlineService.close();
    }

}
