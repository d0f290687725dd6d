/*
 * Caches the title, play time, progress and download views of one child row, so recycled rows skip
 * the lookups; it lives in the row's tag.
 */
package com.ralvano.ting.app.ui.tingting;

import android.widget.ImageView;
import android.widget.TextView;

final class ArticleListChildViewHolder {

	final ArticleListGroupAdapter adapter;
	TextView titleView, contentView, progressView;
	ImageView downloadView;

	ArticleListChildViewHolder(ArticleListGroupAdapter adapter) {
		this.adapter = adapter;
	}

}
