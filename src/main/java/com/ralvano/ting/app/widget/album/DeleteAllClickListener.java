package com.ralvano.ting.app.widget.album;

import android.view.View;

/**
 * Attached to pauseButton in ArticleListHeadView. A click cancels every task through pauseAll.
 */
final class DeleteAllClickListener implements View.OnClickListener {
    final AllDownloadHeaderView headerView;

    DeleteAllClickListener(AllDownloadHeaderView allDownloadHeaderView) {
        this.headerView = allDownloadHeaderView;
    }

    @Override
    public final void onClick(View view) {
        this.headerView.pauseAll();
    }
}
