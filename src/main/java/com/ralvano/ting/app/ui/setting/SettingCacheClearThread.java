/*
 * Clears the app cache off the main thread and reports progress through the given handler: message
 * 1 before clearing, then one message whose what is 2 on success or -1 when clearCache throws an
 * Exception.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.ralvano.ting.app.util.LogUtil;

final class SettingCacheClearThread extends Thread {
    private final Handler handler;
    final SettingFragment owner;

    SettingCacheClearThread(SettingFragment settingFragment, Handler handler2) {
        this.owner = settingFragment;
        this.handler = handler2;
    }

    @Override
    public final void run() {
        // The result message is built up front and sent once after either branch has set its what
        // value.
        Message message = new Message();
        // Sent before clearing so the progress dialog can show while clearCache runs.
        this.handler.sendEmptyMessage(1);
        try {
            this.owner.appContext.clearCache();
            message.what = 2;
        } catch (Exception e) {
            LogUtil.logError("SettingFragment", e.toString());
            message.what = -1;
        }
        this.handler.sendMessage(message);
    }
}
