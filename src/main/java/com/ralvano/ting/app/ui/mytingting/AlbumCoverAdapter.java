/*
 * Shows the fragment's downloads as a grid of album cells, each with a square cover, the album
 * name and a delete badge. The constructor sizes one layout-params object so three covers fit
 * across the screen after 40dp of padding. getView inflates a cell or recycles one through a
 * holder kept in the view tag, then binds it to the download at that position. The fragment's
 * refreshToggle decides whether badges show.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.util.ScreenUtils;

public final class AlbumCoverAdapter extends BaseAdapter {
	public AlbumCoverAdapter(final MyDownLoadFragment myTingtingFragment) {
		fragment = myTingtingFragment;
		int measuredWidth = ScreenUtils.getScreenWidth(myTingtingFragment.getActivity());
		// The cover side is (screen width − 40dp in pixels) / 3, using integer division. For
		// example, a 1080 px screen at density 3 gives padding 120 and a side of (1080 − 120) / 3
		// = 320 px.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, myTingtingFragment.getActivity().getResources().getDisplayMetrics());
		
		// Built once and handed to every cover created in getView, so all covers share one size.
		resetLayoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    	resetLayoutParams.width = (measuredWidth - padding) / 3;
    	resetLayoutParams.height = (measuredWidth - padding) / 3;		
	}

	/* (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount() */
	@Override
	public int getCount() {
		// Reads the fragment's list live, so the grid follows that list only after the adapter is
		// notified.
		return fragment.downloads.size();
	}

	/* (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int) */
	@Override
	public Object getItem(final int position) {
		return fragment.downloads.get(position);
	}

	/* (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int) */
	@Override
	public long getItemId(final int position) {
		// Ids are plain positions, so they shift when a download is removed.
		return position;
	}

	/* (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup) */
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		MyTingtingItemHolder tingtingItemHolder = null;
		View outerView = convertView;
		// A null convertView means a new cell, so its three views are looked up once and kept in a
		// holder. Recycled cells read that holder back from the tag.
		if (convertView == null) {
			// create
			tingtingItemHolder = new MyTingtingItemHolder(this);
			// load the xml
			outerView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.my_download_item, null);
			tingtingItemHolder.coverImage = (ImageView) outerView .findViewById(R.id.iv_my_download_album_cover);
			tingtingItemHolder.badgeImage = (ImageView) outerView.findViewById(R.id.iv_my_download_delete);
			tingtingItemHolder.titleText = (TextView) outerView.findViewById(R.id.tv_my_download_album_name);
			tingtingItemHolder.coverImage.setLayoutParams(resetLayoutParams);			
			outerView.setTag(tingtingItemHolder);
		} else {
			tingtingItemHolder = (MyTingtingItemHolder) outerView.getTag();
		}
		
		MyDownload singleItemInfo = fragment.downloads.get(position);
		Album albumInfo = singleItemInfo.getAlbum();
		tingtingItemHolder.titleText.setText(albumInfo.getAlbumName());
		String coverUrl = albumInfo.getAlbumCoverUrl();
		// The default cover shows while loading, for an empty URL and on failure.
		imageLoader.displayImage(coverUrl, tingtingItemHolder.coverImage, displayOptions);
		
    	// Both branches set visibility on every bind, because a recycled cell keeps the state its
    	// last row left.
    	if (fragment.refreshToggle == true) {
    		tingtingItemHolder.badgeImage.setVisibility(View.VISIBLE);
    	} else {
    		tingtingItemHolder.badgeImage.setVisibility(View.GONE);
    	}
    	
		final MyDownload itemInfo = singleItemInfo;
		final Album album = albumInfo;
		// A new listener on each bind replaces the recycled cell's old one, so the badge acts on
		// the row now shown.
		tingtingItemHolder.badgeImage.setOnClickListener(new AlbumDeleteClickListener(this, album, itemInfo, position));
		return outerView;
	}	

	ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
				    		.showImageOnLoading(R.drawable.cover_default) 
				    		.showImageForEmptyUri(R.drawable.cover_default)
				    		.showImageOnFail(R.drawable.cover_default) 
				    		.cacheInMemory(true) 
				    		.cacheOnDisc(true) 
				    		.build();
	
	RelativeLayout.LayoutParams resetLayoutParams;
	
	final MyDownLoadFragment fragment;
}
