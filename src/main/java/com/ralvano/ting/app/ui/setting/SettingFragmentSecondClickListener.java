/*
 * Sends each click to the owner's handleClick with the clicked view; the listener itself keeps
 * nothing but the owner reference it was built with.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class SettingFragmentSecondClickListener implements View.OnClickListener {
    final SettingFragment_ owner;

    SettingFragmentSecondClickListener(SettingFragment_ settingFragment_) {
        this.owner = settingFragment_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
