package com.ralvano.ting.app.ui.mytingting;

import android.os.Message;

import java.util.List;

/**
 * Carries a message and the loaded tasks to the base onArticlesLoaded when run.
 */
final class ShowDownloadsRunnable implements Runnable {
    ShowDownloadsRunnable(final DownloadArticleList_ downloadArticleListInstance, final Message message, final List lists) {
        activity = downloadArticleListInstance;
        this.message = message;
        this.list = lists;
    }

    @Override
    public void run() {
        DownloadArticleList_.superOnArticlesLoaded(activity, this.message, this.list);
    }

    private final Message message;

    private final List list;

    final DownloadArticleList_ activity;
}
