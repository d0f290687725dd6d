/*
 * Hands clicks on its view to the owning fragment's handleClick, which inspects the passed view to
 * tell which settings control was tapped.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class SettingFragmentSeventhClickListener implements View.OnClickListener {
    final SettingFragment_ owner;

    SettingFragmentSeventhClickListener(SettingFragment_ settingFragment_) {
        this.owner = settingFragment_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
