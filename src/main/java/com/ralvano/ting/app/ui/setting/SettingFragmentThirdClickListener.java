/*
 * Routes each click to the owner's single handleClick, passing the view that was tapped; no work
 * beyond the forwarding happens in this listener.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class SettingFragmentThirdClickListener implements View.OnClickListener {
    final SettingFragment_ owner;

    SettingFragmentThirdClickListener(SettingFragment_ settingFragment_) {
        this.owner = settingFragment_;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
