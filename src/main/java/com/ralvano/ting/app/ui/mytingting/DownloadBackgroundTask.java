package com.ralvano.ting.app.ui.mytingting;

final class DownloadBackgroundTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final MyDownLoadFragment_ fragment;

    DownloadBackgroundTask(MyDownLoadFragment_ fragment, String id, String serial) {
        super(id, 0, serial);
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        try {
            MyDownLoadFragment_.superLoadDownloads(this.fragment);
            return;
        } catch (Throwable throwable) {
            // Any Throwable is handed to the default uncaught exception handler instead of
            // propagating out of execute().
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
