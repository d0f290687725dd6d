/*
 * Caches the title, play time, progress and download views of one flat-list row, kept in the row's
 * view tag.
 */
package com.ralvano.ting.app.ui.tingting;

import android.widget.ImageView;
import android.widget.TextView;

final class ArticleListItemViewHolder {

	final ArticleListAdapter adapter;
	TextView titleView, contentView, progressView;
	ImageView downloadView;

	ArticleListItemViewHolder(ArticleListAdapter adapter) {
		this.adapter = adapter;
	}

}
