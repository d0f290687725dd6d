/*
 * Keeps one interaction row's name, content, time and picture views, so
 * TingTingInteractAdapter.getView looks them up only once per inflated row.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.widget.ImageView;
import android.widget.TextView;

final class TingTingInteractViewHolder {
    final TingTingInteractAdapter adapter;
    TextView contentView;
    ImageView pictureView;
    TextView nameView;
    TextView timeView;

    TingTingInteractViewHolder(TingTingInteractAdapter adapter) {
        this.adapter = adapter;
    }
}
