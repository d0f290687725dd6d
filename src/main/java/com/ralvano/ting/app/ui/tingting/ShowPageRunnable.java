/*
 * Runnable that carries a position, a Message and a list captured at construction and delivers all
 * three to the activity's handleArticleListResult when run.
 */
package com.ralvano.ting.app.ui.tingting;

import android.os.Message;

import java.util.List;

final class ShowPageRunnable implements Runnable {
    private final ArticleListActivity_ activity;
    private final int position;
    private final Message message;
    private final List list;

    ShowPageRunnable(ArticleListActivity_ activity, int position, Message message, List list) {
        this.activity = activity;
        this.position = position;
        this.message = message;
        this.list = list;
    }

    @Override
    public void run() {
        activity.handleArticleListResult(position, message, list);
    }
}
