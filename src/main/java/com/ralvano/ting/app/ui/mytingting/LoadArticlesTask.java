package com.ralvano.ting.app.ui.mytingting;

/**
 * Background task that runs the base loadGroups with the id and mode fixed at construction. Any Throwable
 * goes to the default uncaught-exception handler.
 */
final class LoadArticlesTask extends org.androidannotations.api.BackgroundExecutor.Task {
    LoadArticlesTask(final DownloadArticleList_ downloadArticleListInstance, final String threadTag, final String taskName, final long id, final int mode) {
        super(threadTag, 0, taskName);
        activity = downloadArticleListInstance;
        this.id = id;
        this.mode = mode;
    }

    @Override
    public void execute() {
        try {
            DownloadArticleList_.superLoadGroups(activity, this.id, this.mode);
        }
        catch (final Throwable exc) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exc);
        }
    }

    private final long id;

    private final int mode;

    final DownloadArticleList_ activity;
}
