/*
 * Forwards each click on a view it is registered with to the list activity's handleClick, passing
 * the clicked view along.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;

final class AlbumListClickListener1 implements View.OnClickListener {
    final AlbumListActivity_ activity;

    AlbumListClickListener1(final AlbumListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.handleClick(view);
    }
}
