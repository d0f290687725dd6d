/*
 * Holds one Message and, when run, hands it with its activity to
 * MusicPlay_.callSuperShowArticleList; the thread it runs on is chosen by whoever runs it.
 */
package com.ralvano.ting.app.ui.play;

import android.os.Message;

final class MusicPlayMessageRunnable implements Runnable {
    final MusicPlay_ activity;
    private final Message message;

    MusicPlayMessageRunnable(MusicPlay_ activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        MusicPlay_.callSuperShowArticleList(activity, message);
    }
}
