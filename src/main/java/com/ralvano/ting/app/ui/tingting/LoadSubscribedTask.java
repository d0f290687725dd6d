/*
 * Background task that calls the activity's loadZanState, with zero delay under the given id and
 * serial, forwarding any throwable to the default uncaught handler.
 */
package com.ralvano.ting.app.ui.tingting;

final class LoadSubscribedTask extends org.androidannotations.api.BackgroundExecutor.Task {
    private final ArticleListActivity_ activity;

    LoadSubscribedTask(ArticleListActivity_ activity, String str, String str2) {
        super(str, 0, str2);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.loadZanState();
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
