/*
 * Runnable that keeps a state value and a text from construction and passes both to the activity's
 * handleDownloadQueueState when run.
 */
package com.ralvano.ting.app.ui.tingting;

final class ShowErrorRunnable implements Runnable {
    private final ArticleListActivity_ activity;
    private final int state;
    private final String text;

    ShowErrorRunnable(ArticleListActivity_ activity, int state, String text) {
        this.activity = activity;
        this.state = state;
        this.text = text;
    }

    @Override
    public void run() {
        activity.handleDownloadQueueState(state, text);
    }
}
