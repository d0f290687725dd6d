package com.ralvano.ting.app.ui.mytingting;

final class DownloadBackgroundTask extends org.a.a.b {
    final MyDownLoadFragment_ fragment;

    DownloadBackgroundTask(MyDownLoadFragment_ fragment, String id, String serial) {
        super(id, serial);
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        try {
            MyDownLoadFragment_.access$3800(this.fragment);
            return;
        } catch (Throwable throwable) {
            // Any Throwable is handed to the default uncaught exception handler instead of
            // propagating out of a().
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
