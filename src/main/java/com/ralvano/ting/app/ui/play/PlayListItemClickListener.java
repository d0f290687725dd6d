/*
 * Turns a tap on a play-list row into a JUMP broadcast carrying the tapped position; it changes
 * nothing in the activity itself, so whichever receiver handles that action does the switch.
 */
package com.ralvano.ting.app.ui.play;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PlayListItemClickListener implements AdapterView.OnItemClickListener {
    final MusicPlay activity;

    PlayListItemClickListener(MusicPlay mp) {
        activity = mp;
    }

    @Override
    public final void onItemClick(
            AdapterView<?> adapterview, View view, int position, long l) {
        Intent intent = new Intent("com.ralvano.ting.app.action.JUMP");
        intent.putExtra("position", position);
        activity.sendBroadcast(intent);
    }
}
