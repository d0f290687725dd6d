/*
 * Holds one grid cell's cover image and album name views, looked up once when TingTingLogAdapter
 * inflates the cell.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.widget.ImageView;
import android.widget.TextView;

final class TingTingLogViewHolder {
    ImageView pictureView;
    TextView nameView;
    final TingTingLogAdapter adapter;

    TingTingLogViewHolder(TingTingLogAdapter adapter) {
        this.adapter = adapter;
    }
}
