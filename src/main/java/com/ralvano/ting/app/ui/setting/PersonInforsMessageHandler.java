package com.ralvano.ting.app.ui.setting;

import android.os.Message;

/**
 * Runnable that hands its captured Message to the owner's base handleSaveResult when run.
 */
final class PersonInforsMessageHandler implements Runnable {
    private final Message message;
    final PersonInfors_ owner;

    PersonInforsMessageHandler(PersonInfors_ owner2, Message message2) {
        this.owner = owner2;
        this.message = message2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PersonInfors_.runHandleSaveResult(this.owner, this.message);
    }
}
