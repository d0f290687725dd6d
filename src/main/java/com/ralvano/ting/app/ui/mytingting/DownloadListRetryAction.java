/*
 * On refresh, reloads the flat article list for the current download record by its id, in mode 2
 * like the grouped reload.
 */
package com.ralvano.ting.app.ui.mytingting;

import com.ralvano.ting.app.widget.ListLoadListener;

final class DownloadListRetryAction implements ListLoadListener {
    DownloadListRetryAction(final DownloadArticleList outerInstance) {
        activity = outerInstance;
    }

    @Override
    public void onRefresh() {
        activity.loadArticles(activity.downloadInfo.getId().longValue(), 2);
    }

    final DownloadArticleList activity;
}
