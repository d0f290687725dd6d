package com.ralvano.ting.app.ui.setting;

import android.os.Message;

/**
 * Runnable that passes its captured Message to the owner's base handleLoadMessage when run.
 */
final class PersonInforsMessageNotifier implements Runnable {
    private final Message message;
    final PersonInfors_ owner;

    PersonInforsMessageNotifier(PersonInfors_ owner2, Message message2) {
        this.owner = owner2;
        this.message = message2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PersonInfors_.runHandleLoadMessage(this.owner, this.message);
    }
}
