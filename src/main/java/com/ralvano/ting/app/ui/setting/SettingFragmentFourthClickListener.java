/*
 * Passes each tapped view on to SettingFragment_.handleClick, so one owner method handles the
 * clicks of all the settings screen's controls.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class SettingFragmentFourthClickListener implements View.OnClickListener {
    final SettingFragment_ owner;

    SettingFragmentFourthClickListener(SettingFragment_ settingFragment_) {
        this.owner = settingFragment_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
