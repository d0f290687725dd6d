package com.ralvano.ting.app.ui.play;

final class MusicPlayUpdateTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final MusicPlay_ activity;

    MusicPlayUpdateTask(MusicPlay_ mp_, String s, String s_) {
        super(s, 0, s_);
        activity = mp_;
    }

    @Override
    public final void execute() {
        try {
            MusicPlay_.callSuperRefreshPraiseState(activity);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
