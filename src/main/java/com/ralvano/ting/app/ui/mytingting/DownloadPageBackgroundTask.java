/*
 * Background-executor task that, when run, calls MyDownLoadFragment_.superDeleteDownload with the
 * album id, offset and page number captured at construction.
 */
package com.ralvano.ting.app.ui.mytingting;

final class DownloadPageBackgroundTask extends org.androidannotations.api.BackgroundExecutor.Task {
    private final Long albumId;
    final MyDownLoadFragment_ fragment;
    private final int pageNumber;
    private final long offset;

    DownloadPageBackgroundTask(MyDownLoadFragment_ fragment, String id, String serial, Long albumId, long offset, int pageNumber) {
        super(id, 0, serial);
        this.fragment = fragment;
        this.albumId = albumId;
        this.offset = offset;
        this.pageNumber = pageNumber;
    }

    @Override
    public final void execute() {
        try {
            MyDownLoadFragment_.superDeleteDownload(this.fragment, this.albumId, this.offset, this.pageNumber);
            return;
        } catch (Throwable throwable) {
            // A Throwable from the delete call is reported to the default uncaught exception
            // handler instead of leaving execute().
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
