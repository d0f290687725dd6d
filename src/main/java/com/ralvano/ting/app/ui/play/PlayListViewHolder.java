/*
 * Holds the five child views of one play-list row, so PlayListAdapter looks them up once per
 * inflated row and reuses them through the row's tag.
 */
package com.ralvano.ting.app.ui.play;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PlayListViewHolder {
    final PlayListAdapter adapter;
    TextView nameView;
    RelativeLayout backgroundLayout;
    ImageView statusIcon;
    TextView timeView;
    RelativeLayout voiceStatusLayout;

    PlayListViewHolder(PlayListAdapter adapter) {
        this.adapter = adapter;
    }
}
