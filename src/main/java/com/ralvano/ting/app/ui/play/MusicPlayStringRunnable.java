package com.ralvano.ting.app.ui.play;

/**
 * Carries one string into MusicPlay_ when run.
 */
final class MusicPlayStringRunnable implements Runnable {
    final MusicPlay_ activity;
    private final String hasPraised;

    MusicPlayStringRunnable(MusicPlay_ activity, String hasPraised) {
        this.activity = activity;
        this.hasPraised = hasPraised;
    }

    @Override
    public final void run() {
        MusicPlay_.callSuperUpdateZanButton(activity, hasPraised);
    }
}
