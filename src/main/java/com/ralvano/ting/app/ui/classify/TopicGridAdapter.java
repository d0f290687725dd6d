/*
 * Grid adapter that reads ClassifyFragment.topics live rather than a copy, so the fragment calls
 * notifyDataSetChanged after replacing the list. Each cell is a square cover sized from the screen
 * width, loaded by Universal Image Loader with a default cover while loading, for an empty URL and
 * on failure, and cached in memory and on disk.
 */
package com.ralvano.ting.app.ui.classify;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Topic;
import com.ralvano.ting.app.util.ScreenUtils;

public final class TopicGridAdapter extends BaseAdapter {

	public TopicGridAdapter(ClassifyFragment fragment2) {
		fragment = fragment2;
		columnWidth = ScreenUtils.getScreenWidth(fragment.getActivity());
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.cover_default)
				.showImageForEmptyUri(R.drawable.cover_default).showImageOnFail(R.drawable.cover_default)
				.cacheInMemory(true).cacheOnDisc(true)
				.build();

		// 40dp of horizontal space, converted to pixels, is subtracted from the screen width
		// before the width is split into three columns.
		int value = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 20 * 2, fragment
						.getActivity().getResources().getDisplayMetrics());
		itemLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Example: 1080 px wide at density 3.0 gives 40dp = 120 px, so (1080 - 120) / 3 = 320 px
		// per side, rounded down by integer division.
		itemLayoutParams.width = (columnWidth - value) / 3;
		itemLayoutParams.height = (columnWidth - value) / 3;
	}

	public int getCount() {
		return fragment.topics.size();
	}

	public Object getItem(int position) {
		return fragment.topics.get(position);
	}

	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable across list replacements.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GridItemHolder holder;
		// Layout params are set only when a cell is first inflated; reused cells already have
		// them, since every cell has the same size.
		if (convertView == null) {
			holder = new GridItemHolder(this);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
							R.layout.tingting_dissertation_item, null);
			holder.coverView = (ImageView) convertView.findViewById(R.id.iv_dissertation_pic);
			holder.coverView.setLayoutParams(itemLayoutParams);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}

		Topic topic= fragment.topics.get(position);
		final String url = topic.getTopicListIconUrl();
		imageLoader.displayImage(url, holder.coverView, displayOptions);

		return convertView;
	}

	final ClassifyFragment fragment;
	private LinearLayout.LayoutParams itemLayoutParams;
	private int columnWidth;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
}
