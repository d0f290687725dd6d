package com.ralvano.ting.app.ui.tingting;

/**
 * Shows the activity's loading dialog when run; carries no data.
 */
final class ShowLoadingRunnable implements Runnable {
    private final ArticleListActivity_ activity;

    ShowLoadingRunnable(ArticleListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.show();
    }
}
