/*
 * Lists past search keywords by reading activity.historyKeywords directly on each call, with no
 * copy kept here, so changes to that list show once notifyDataSetChanged is called.
 */
package com.ralvano.ting.app.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvano.ting.app.R;

public final class SearchHistoryAdapter extends BaseAdapter {
	final SearchList activity;

	public SearchHistoryAdapter(SearchList activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.historyKeywords.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.historyKeywords.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryViewHolder holder;
		// A new row is inflated only when there is no recycled view, and its holder is stored as
		// the view's tag so later reuses skip findViewById.
		if (convertView == null) {
			holder = new SearchHistoryViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.search_history_item, null);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_search_history_content);
			convertView.setTag(holder);
		} else {
			holder = (SearchHistoryViewHolder) convertView.getTag();
		}
		// The text is set on every call because a recycled row may still show another keyword.
		String keyword = activity.historyKeywords.get(position);
		holder.content.setText(keyword);
		return convertView;
	}
}
