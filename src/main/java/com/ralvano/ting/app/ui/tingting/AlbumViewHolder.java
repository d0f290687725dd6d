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
    public TextView contentView;
    public ImageView pictureView;
    public TextView titleView;
    final AlbumListAdapter adapter;
    final AlbumListAdapter2 adapter2;

    public AlbumViewHolder(AlbumListAdapter adapter) {
        this.adapter = adapter;
        this.adapter2 = null;
    }

    public AlbumViewHolder(AlbumListAdapter2 adapter) {
        this.adapter = null;
        this.adapter2 = adapter;
    }
}
