/*
 * On the alternate action, reloads the grouped task lists for the current download record by its
 * id, in mode 2.
 */
package com.ralvano.ting.app.ui.mytingting;

import com.ralvano.ting.app.widget.OnAltActionListener;

final class DownloadListReloadAction implements OnAltActionListener {
    DownloadListReloadAction(final DownloadArticleList outerInstance) {
        activity = outerInstance;
    }

    @Override
    public void onAltAction() {
    	activity.loadGroups(activity.downloadInfo.getId().longValue(), 2);
    }

    final DownloadArticleList activity;
}
