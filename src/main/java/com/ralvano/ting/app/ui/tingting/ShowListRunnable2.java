package com.ralvano.ting.app.ui.tingting;

import android.os.Message;

/**
 * Calls handleAlbumPageResult on the fragment with the position and message captured at construction.
 */
final class ShowListRunnable2 implements Runnable {
    private final TingTingFragment_ fragment;
    private final int position;
    private final Message message;

    ShowListRunnable2(TingTingFragment_ fragment, int position, Message message) {
        this.fragment = fragment;
        this.position = position;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.handleAlbumPageResult(position, message);
    }
}
