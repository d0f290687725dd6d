/*
 * Forwards each click on the attached view to SettingFragment_.handleClick unchanged, leaving
 * every decision about the click to that owner method.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class SettingFragmentSixthClickListener implements View.OnClickListener {
    final SettingFragment_ owner;

    SettingFragmentSixthClickListener(SettingFragment_ settingFragment_) {
        this.owner = settingFragment_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
