/*
 * Shows search result albums as rows with a cover image, a name and a matching-story count,
 * reading activity.resultAlbums live on every call. getView recycles rows through a
 * SearchResultViewHolder kept in the view's tag. Covers load asynchronously through the shared
 * ImageLoader.
 */
package com.ralvano.ting.app.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Album;

public final class SearchResultAdapter extends BaseAdapter {
	final SearchList activity;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The default cover fills the image slot while loading, for an empty URL and on failure, and
	 * loaded images are cached both in memory and on disk.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.cover_default)
			.showImageForEmptyUri(R.drawable.cover_default)
			.showImageOnFail(R.drawable.cover_default).cacheInMemory(true)
			.cacheOnDisc(true).build();

	public SearchResultAdapter(SearchList activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.resultAlbums.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.resultAlbums.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SearchResultViewHolder holder;
		if (convertView == null) {
			holder = new SearchResultViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.album_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_album_picture);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_album_title);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_album_content);
			convertView.setTag(holder);
		} else {
			holder = (SearchResultViewHolder) convertView.getTag();
		}
		Album album = activity.resultAlbums.get(position);
		// Because a loading placeholder is set, a recycled row shows the default cover until this
		// album's own image has loaded.
		imageLoader.displayImage(album.getAlbumListIconUrl(), holder.image,
				displayOptions);
		holder.title.setTag(album);
		holder.title.setText(album.getAlbumName());
		// For example, an album with 12 articles reads 12个符合条件的故事.
		holder.content.setText(album.getArticleAmount() + "个符合条件的故事");
		return convertView;
	}
}
