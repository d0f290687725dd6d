/*
 * Click listener that forwards each click, with the view clicked, to handleClick on the
 * AlbumDetailActivity_ given at construction.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;

final class AlbumDetailClickListener3 implements View.OnClickListener {
    private final AlbumDetailActivity_ activity;

    AlbumDetailClickListener3(AlbumDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleClick(view);
    }
}
