/*
 * Runnable that passes the title captured at construction to the activity's updateFilterTitle when
 * run.
 */
package com.ralvano.ting.app.ui.tingting;

final class ShowTitleRunnable implements Runnable {
    private final ArticleListActivity_ activity;
    private final String title;

    ShowTitleRunnable(ArticleListActivity_ activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void run() {
        activity.updateFilterTitle(title);
    }
}
