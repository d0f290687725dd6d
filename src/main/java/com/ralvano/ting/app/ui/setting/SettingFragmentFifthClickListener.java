/*
 * Forwards each click on its view to the owning SettingFragment_ instance's handleClick, passing
 * the clicked view so the owner can choose the action.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class SettingFragmentFifthClickListener implements View.OnClickListener {
    final SettingFragment_ owner;

    SettingFragmentFifthClickListener(SettingFragment_ settingFragment_) {
        this.owner = settingFragment_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
