package com.ralvano.ting.app.ui.play;

final class MusicPlayUpdateTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final MusicPlay_ activity;

    MusicPlayUpdateTask(MusicPlay_ activity, String id, String serial) {
        super(id, 0, serial);
        this.activity = activity;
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
