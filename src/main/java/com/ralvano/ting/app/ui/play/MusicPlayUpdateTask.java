package com.ralvano.ting.app.ui.play;

final class MusicPlayUpdateTask extends org.a.a.b {
    final MusicPlay_ activity;

    MusicPlayUpdateTask(MusicPlay_ mp_, String s, String s_) {
        super(s, s_);
        activity = mp_;
    }

    @Override
    public final void a() {
        try {
            MusicPlay_.access$3800(activity);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
