/*
 * Runnable that holds a Message and a list captured at construction and delivers them to the
 * activity's handleArticleResult when it runs.
 */
package com.ralvano.ting.app.ui.tingting;

import android.os.Message;

import java.util.List;

final class ShowListResultRunnable implements Runnable {
    private final ArticleListActivity_ activity;
    private final Message message;
    private final List list;

    ShowListResultRunnable(ArticleListActivity_ activity, Message message, List list) {
        this.activity = activity;
        this.message = message;
        this.list = list;
    }

    @Override
    public void run() {
        activity.handleArticleResult(message, list);
    }
}
