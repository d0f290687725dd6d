package com.ralvano.ting.app.ui.play;

final class MusicPlayRefreshTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final MusicPlay_ activity;

    MusicPlayRefreshTask(MusicPlay_ mp_, String s, String s_) {
        super(s, 0, s_);
        activity = mp_;
    }

    @Override
    public final void execute() {
        try {
            MusicPlay_.callSuperRefreshArticleList(activity);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
