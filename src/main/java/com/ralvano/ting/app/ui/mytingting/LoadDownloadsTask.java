package com.ralvano.ting.app.ui.mytingting;

/**
 * Background task that runs the base loadArticles with the id and mode fixed at construction. Any Throwable
 * goes to the default uncaught-exception handler.
 */
final class LoadDownloadsTask extends org.androidannotations.api.BackgroundExecutor.Task {
    LoadDownloadsTask(final DownloadArticleList_ downloadArticleListInstance, final String threadTag, final String taskName, final long id, final int mode) {
        super(threadTag, 0, taskName);
        activity = downloadArticleListInstance;
        this.id = id;
        this.mode = mode;
    }

    @Override
    public void execute() {
        try {
            DownloadArticleList_.superLoadArticles(activity, this.id, this.mode);
        }
        catch (final Throwable exc) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exc);
        }
    }

    private final long id;

    private final int mode;

    final DownloadArticleList_ activity;
}
