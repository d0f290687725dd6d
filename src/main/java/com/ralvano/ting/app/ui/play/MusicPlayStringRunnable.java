package com.ralvano.ting.app.ui.play;

/**
 * Carries one string into MusicPlay_ when run.
 */
final class MusicPlayStringRunnable implements Runnable {
    final MusicPlay_ activity;
    private final String text;

    MusicPlayStringRunnable(MusicPlay_ mp_, String s) {
        activity = mp_;
        text = s;
    }

    @Override
    public final void run() {
        MusicPlay_.callSuperUpdateZanButton(activity, text);
    }
}
