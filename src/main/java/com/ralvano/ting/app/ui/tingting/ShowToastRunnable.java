/*
 * Runnable that passes the message captured at construction to the activity's showToast when it
 * runs.
 */
package com.ralvano.ting.app.ui.tingting;

final class ShowToastRunnable implements Runnable {
    private final ArticleListActivity_ activity;
    private final String message;

    ShowToastRunnable(ArticleListActivity_ activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showToast(message);
    }
}
