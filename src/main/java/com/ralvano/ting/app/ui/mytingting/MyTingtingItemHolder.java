package com.ralvano.ting.app.ui.mytingting;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one list item.
 */
final class MyTingtingItemHolder {
	ImageView coverImage;
	ImageView badgeImage;
	TextView titleText;
	/**
	 * Set once in the constructor. The three views are assigned later by whoever builds the row.
	 */
	final AlbumCoverAdapter item;

	MyTingtingItemHolder(AlbumCoverAdapter item2) {
		item = item2;
	}
}
