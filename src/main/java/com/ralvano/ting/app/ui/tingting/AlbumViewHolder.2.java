package com.ralvano.ting.app.ui.tingting;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the three child views of an album row, so a recycled row skips findViewById.
 */
public final class AlbumViewHolder {
    public TextView contentView;
    public ImageView pictureView;
    public TextView titleView;
    final AlbumListAdapter2 adapter;
    public AlbumViewHolder(AlbumListAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }
    
}
