package com.ralvano.ting.app.ui.tingting;

final class LoadFilterLabelsRunnable implements Runnable {
    private final TingTingFragment fragment;

    LoadFilterLabelsRunnable(TingTingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadFilterLabels();
    }
}
