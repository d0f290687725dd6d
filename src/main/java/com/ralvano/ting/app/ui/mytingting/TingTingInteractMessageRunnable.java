/*
 * Holds a what code and a Message so that, when run, it hands both to
 * TingTingInteract_.callSuperHandleLoadResult for that activity instance.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.os.Message;

final class TingTingInteractMessageRunnable implements Runnable {
    final TingTingInteract_ interact;
    private final int what;
    private final Message message;

    TingTingInteractMessageRunnable(TingTingInteract_ interact, int what, Message message) {
        this.interact = interact;
        this.what = what;
        this.message = message;
    }

    @Override
    public final void run() {
        TingTingInteract_.callSuperHandleLoadResult(this.interact, this.what, this.message);
    }
}
