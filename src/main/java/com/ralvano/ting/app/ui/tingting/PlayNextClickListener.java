/*
 * Passes each click, with its view, to the ArticleListActivity_'s onViewClicked, which tells apart
 * which control was pressed.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;

final class PlayNextClickListener implements View.OnClickListener {
    private final ArticleListActivity_ activity;

    PlayNextClickListener(ArticleListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onViewClicked(view);
    }
}
