/*
 * Holds the four views of one album row so AlbumListAdapter can refill a recycled row, which keeps
 * this holder as its tag.
 */
package com.ralvano.ting.app.ui.tingting;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class AlbumViewHolder {
    public TextView contentText;
    public ImageView pictureImage;
    public TextView timeText;
    public TextView titleText;
    final BaseAdapter adapter;

    public AlbumViewHolder(BaseAdapter adapter) {
        this.adapter = adapter;
    }
}
