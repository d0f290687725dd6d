package com.ralvano.ting.app.ui.tingting;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views so getView looks them up only when the row is inflated.
 */
public final class AlbumViewHolder {
    public TextView contentText;
    public ImageView pictureImage;
    public TextView timeText;
    public TextView titleText;
    final AlbumListAdapter adapter;

    public AlbumViewHolder(AlbumListAdapter adapter) {
        this.adapter = adapter;
    }
}
