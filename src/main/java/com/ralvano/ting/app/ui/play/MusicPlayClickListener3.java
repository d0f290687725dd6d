/*
 * Hands each click on the view it is set on to MusicPlay_.handleClick, leaving the choice of
 * action to the activity.
 */
package com.ralvano.ting.app.ui.play;

import android.view.View;

final class MusicPlayClickListener3 implements android.view.View.OnClickListener {
    final MusicPlay_ activity;

    MusicPlayClickListener3(MusicPlay_ mp_) {
        activity = mp_;
    }

    @Override
    public final void onClick(View view) {
        activity.handleClick(view);
    }
}
