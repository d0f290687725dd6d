package com.ralvano.ting.app.ui.setting;

import android.content.DialogInterface;

final class SettingClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final SettingFragment owner;

    SettingClearCacheConfirmListener(SettingFragment settingFragment) {
        this.owner = settingFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Closes the confirmation dialog first, then starts the owner's cache-clearing thread.
        dialogInterface.dismiss();
        SettingFragment.startWorkerThread(this.owner);
    }
}
