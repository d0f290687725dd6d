package com.ralvano.ting.app.ui.play;

import com.ralvano.ting.app.model.ListenPopular;

/**
 * Keeps the ListenPopular and its praised flag together so both reach MusicPlay_ in one call when run.
 */
final class MusicPlayArticleRunnable implements Runnable {
    final MusicPlay_ activity;
    private final ListenPopular listenPopular;
    private final String hasPraised;

    MusicPlayArticleRunnable(MusicPlay_ activity, ListenPopular listenPopular, String hasPraised) {
        this.activity = activity;
        this.listenPopular = listenPopular;
        this.hasPraised = hasPraised;
    }

    @Override
    public final void run() {
        MusicPlay_.callSuperUpdatePraise(activity, listenPopular, hasPraised);
    }
}
