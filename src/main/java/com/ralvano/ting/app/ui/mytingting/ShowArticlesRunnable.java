package com.ralvano.ting.app.ui.mytingting;

import android.os.Message;

import java.util.List;

/**
 * Carries a message and the loaded task groups to the base onGroupsLoaded when run, so both arrive as they
 * were when the runnable was built.
 */
final class ShowArticlesRunnable implements Runnable {
	ShowArticlesRunnable(final DownloadArticleList_ downloadArticleList, final Message msg, final List articleList) {
		activity = downloadArticleList;
		this.msg = msg;
		this.articleList = articleList;
	}

	@Override
    public void run() {
        DownloadArticleList_.superOnGroupsLoaded(activity, msg, articleList);
    }

	private final Message msg;

	private final List articleList;

	final DownloadArticleList_ activity;
}
