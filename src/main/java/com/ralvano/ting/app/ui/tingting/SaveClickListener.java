/*
 * Hands every click, with the clicked view, to onViewClicked on the ArticleListActivity_ it was
 * built with.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
    private final ArticleListActivity_ activity;

    SaveClickListener(ArticleListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onViewClicked(view);
    }
}
