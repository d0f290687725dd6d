/*
 * Caches the title, count, indicator and download-all views of one group row; it lives in the
 * row's view tag.
 */
package com.ralvano.ting.app.ui.tingting;

import android.widget.ImageView;
import android.widget.TextView;

final class ArticleListGroupViewHolder {

	final ArticleListGroupAdapter adapter;
	TextView titleView, contentView;
	ImageView indicatorView, downloadView;

	ArticleListGroupViewHolder(ArticleListGroupAdapter adapter) {
		this.adapter = adapter;
	}

}
