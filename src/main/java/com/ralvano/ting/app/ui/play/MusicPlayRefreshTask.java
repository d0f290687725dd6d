package com.ralvano.ting.app.ui.play;

final class MusicPlayRefreshTask extends org.a.a.b {
    final MusicPlay_ activity;

    MusicPlayRefreshTask(MusicPlay_ mp_, String s, String s_) {
        super(s, s_);
        activity = mp_;
    }

    @Override
    public final void a() {
        try {
            MusicPlay_.access$4300(activity);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
