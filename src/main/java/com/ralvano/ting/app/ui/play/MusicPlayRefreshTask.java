/*
 * Background-executor task with zero delay that runs MusicPlay_.callSuperRefreshArticleList away
 * from the caller's thread.
 */
package com.ralvano.ting.app.ui.play;

final class MusicPlayRefreshTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final MusicPlay_ activity;

    MusicPlayRefreshTask(MusicPlay_ activity, String id, String serial) {
        super(id, 0, serial);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        try {
            MusicPlay_.callSuperRefreshArticleList(activity);
        } catch (Throwable throwable) {
            // Any failure goes to the default uncaught-exception handler on the executor thread,
            // so it is reported like an uncaught crash instead of being lost inside the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
