package com.ralvano.ting.app.ui.play;

final class MusicPlaySeekTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final MusicPlay_ activity;
    private final long position;

    /**
     * Both strings go to the superclass unchanged; position is kept for the seek call.
     */
    MusicPlaySeekTask(MusicPlay_ mp_, String s, String s_, long l) {
        super(s, 0, s_);
        activity = mp_;
        position = l;
    }

    @Override
    public final void execute() {
        try {
            MusicPlay_.callSuperLoadPraiseStatus(activity, position);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
