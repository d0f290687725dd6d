/*
 * Routes every click on its attached view to the owner's shared handleClick, which receives the
 * clicked view and decides what the settings screen does.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class SettingFragmentFirstClickListener implements View.OnClickListener {
    final SettingFragment_ owner;

    SettingFragmentFirstClickListener(SettingFragment_ settingFragment_) {
        this.owner = settingFragment_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
