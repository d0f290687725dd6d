package com.ralvano.ting.app.ui.tingting;

/**
 * Calls the activity's showPausedToast; any throwable is handed to the default uncaught handler.
 */
final class LoadPlaylistTask extends org.androidannotations.api.BackgroundExecutor.Task {
    private final ArticleListActivity_ activity;

    LoadPlaylistTask(ArticleListActivity_ activity, String str, String str2) {
        super(str, 0, str2);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.showPausedToast();
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
