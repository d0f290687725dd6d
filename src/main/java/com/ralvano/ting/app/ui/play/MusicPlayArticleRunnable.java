package com.ralvano.ting.app.ui.play;

import com.ralvano.ting.app.model.ListenPopular;

/**
 * Keeps the ListenPopular and its path together so both reach MusicPlay_ in one call when run.
 */
final class MusicPlayArticleRunnable implements Runnable {
    final MusicPlay_ activity;
    private final ListenPopular article;
    private final String path;

    MusicPlayArticleRunnable(MusicPlay_ mp_, ListenPopular listenpopular, String s) {
        activity = mp_;
        article = listenpopular;
        path = s;
    }

    @Override
    public final void run() {
        MusicPlay_.callSuperUpdatePraise(activity, article, path);
    }
}
