package com.ralvano.ting.app.ui.setting;

import android.os.Message;

/**
 * Runnable that delivers its captured Message to the owner's base handleResult when run.
 */
final class AppRecomendMessageTask implements Runnable {
    private final Message message;
    final AppRecomend_ owner;

    AppRecomendMessageTask(AppRecomend_ appRecomend_, Message message2) {
        this.owner = appRecomend_;
        this.message = message2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppRecomend_.callSuperHandleResult(this.owner, this.message);
    }
}
