/*
 * Holds the cover, title and count views of one album row, filled once when the row is inflated.
 */
package com.ralvano.ting.app.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

public final class SearchResultViewHolder {
	final SearchResultAdapter adapter;
	public ImageView image;
	public TextView title;
	public TextView content;

	public SearchResultViewHolder(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}
}
