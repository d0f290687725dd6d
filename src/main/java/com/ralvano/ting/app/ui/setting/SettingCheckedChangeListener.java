/*
 * Writes each settings switch to the owner's app context as it changes: flow control, continuous
 * play and push messages each map to their own setter, called with the new checked state.
 */
package com.ralvano.ting.app.ui.setting;

import android.widget.CompoundButton;

import com.ralvano.ting.app.R;

final class SettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragment owner;

    SettingCheckedChangeListener(SettingFragment settingFragment) {
        this.owner = settingFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.sb_setting_flow_control:
                this.owner.appContext.setFlowControl(isChecked);
                return;
            case R.id.sb_setting_continue_play:
                this.owner.appContext.setCyclePlay(isChecked);
                return;
            case R.id.sb_setting_push_msg:
                this.owner.appContext.setPushMsg(isChecked);
                return;
            // Switches with any other id are ignored, so a new switch needs its own case here.
            default:
                return;
        }
    }
}
