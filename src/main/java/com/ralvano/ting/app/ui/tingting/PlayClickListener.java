/*
 * Forwards each click, with the clicked view, to the ArticleListActivity_'s onViewClicked, which
 * decides what the click means.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    private final ArticleListActivity_ activity;

    PlayClickListener(ArticleListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onViewClicked(view);
    }
}
