/*
 * Background task that runs the activity's loadArticleList with the index fixed at construction,
 * queued with zero delay, passing any throwable to the default uncaught exception handler.
 */
package com.ralvano.ting.app.ui.tingting;

final class LoadPageTask extends org.androidannotations.api.BackgroundExecutor.Task {
    private final ArticleListActivity_ activity;
    private final int index;

    LoadPageTask(ArticleListActivity_ activity, String str, String str2, int index) {
        super(str, 0, str2);
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void execute() {
        try {
            activity.loadArticleList(index);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
