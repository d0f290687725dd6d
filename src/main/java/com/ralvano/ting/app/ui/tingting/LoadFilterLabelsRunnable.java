/*
 * Runnable bound to a TingTingFragment whose run reads the fragment's app context.
 */
package com.ralvano.ting.app.ui.tingting;

import com.ralvano.ting.app.AppContext;

final class LoadFilterLabelsRunnable implements Runnable {
    private final TingTingFragment fragment;

    LoadFilterLabelsRunnable(TingTingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AppContext appContext = fragment.appContext;
    }
}
