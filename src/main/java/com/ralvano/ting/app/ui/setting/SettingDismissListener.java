/*
 * Dialog button listener that only dismisses the dialog it belongs to, leaving the owning settings
 * fragment untouched; the button index is ignored.
 */
package com.ralvano.ting.app.ui.setting;

import android.content.DialogInterface;

final class SettingDismissListener implements DialogInterface.OnClickListener {
    final SettingFragment owner;

    SettingDismissListener(SettingFragment settingFragment) {
        this.owner = settingFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
