/*
 * Reacts to cache-clearing progress messages on the handler's thread: what 1 shows a progress
 * dialog stored in the owner's dialog field, what 2 dismisses it and shows a success toast, and
 * any other value dismisses it and shows a failure toast.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.player.AppUtils;

final class SettingCacheHandler extends Handler {
    final SettingFragment owner;

    SettingCacheHandler(SettingFragment settingFragment) {
        this.owner = settingFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            this.owner.dialog = AppUtils.createProgressDialog(this.owner.getActivity(), this.owner.getString(R.string.setting_cache_delete_caching));
            this.owner.dialog.show();
        } else if (message.what == 2) {
            // The null check covers a finishing message that arrives when no dialog was ever
            // created.
            if (this.owner.dialog != null) {
                this.owner.dialog.dismiss();
            }
            // Once the fragment is detached from its activity the toast is skipped, since
            // getActivity and getString need an attached fragment.
            if (!this.owner.isAdded()) {
                return;
            }
            Toast.makeText(this.owner.getActivity(), this.owner.getString(R.string.setting_cache_delete_cache_success), Toast.LENGTH_SHORT).show();
        } else {
            if (this.owner.dialog != null) {
                this.owner.dialog.dismiss();
            }
            if (!this.owner.isAdded()) {
                return;
            }
            Toast.makeText(this.owner.getActivity(), this.owner.getString(R.string.setting_cache_delete_cache_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
