/*
 * Holds the three text views and one image view of a ZoneAdapter row.
 */
package com.ralvano.ting.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ZoneViewHolder {
	public TextView idText;
	public TextView keyText;
	public TextView titleText;
	public ImageView imageView;
}
