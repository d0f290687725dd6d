/*
 * Carries a status code and Message so that TingTingLogFragment_.handleResult can post it to the
 * main-looper handler, where it calls callSuperHandleResult.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.os.Message;

final class TingTingLogMessageRunnable implements Runnable {
    final TingTingLogFragment_ fragment;
    private final int status;
    private final Message message;

    TingTingLogMessageRunnable(TingTingLogFragment_ fragment, int status, Message message) {
        this.fragment = fragment;
        this.status = status;
        this.message = message;
    }

    @Override
    public final void run() {
        TingTingLogFragment_.callSuperHandleResult(this.fragment, this.status, this.message);
    }
}
