package com.ralvano.ting.app.ui.tingting;

import android.os.Message;

/**
 * Calls handleBannerResult on the fragment with the position and message captured at construction.
 */
final class ShowBannerRunnable implements Runnable {
    private final TingTingFragment_ fragment;
    private final int position;
    private final Message message;

    ShowBannerRunnable(TingTingFragment_ fragment, int position, Message message) {
        this.fragment = fragment;
        this.position = position;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.handleBannerResult(position, message);
    }
}
