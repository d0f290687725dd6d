/*
 * Adapts the fragment's albums list into album rows, each showing a cover image loaded through the
 * shared ImageLoader, the album name, a story count and a formatted update time. The count and the
 * items are read from fragment.albums on every call, so the adapter keeps no list of its own. Rows
 * are recycled through AlbumViewHolder, and the title view's tag carries the Album so a click can
 * recover it.
 */
package com.ralvano.ting.app.ui.tingting;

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
import com.ralvano.ting.app.util.AppUtils;

import java.util.Date;

public final class AlbumListAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    final TingTingFragment fragment;

    public AlbumListAdapter(TingTingFragment fragment) {
        this.imageLoader = ImageLoader.getInstance();
        // Loading, an empty URI and a failure all show the same default cover, and loaded images
        // are cached both in memory and on disk.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.cover_default).showImageForEmptyUri(R.drawable.cover_default).showImageOnFail(R.drawable.cover_default).cacheInMemory(true).cacheOnDisc(true).build();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return this.fragment.albums.size();
    }

    @Override
    public Object getItem(int i) {
        return this.fragment.albums.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so an id does not stay tied to one album when the list changes.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AlbumViewHolder AlbumViewHolder;
        // A null view means there is no row to recycle, so one is inflated and its looked-up views
        // are kept in a holder stored as the view's tag; otherwise that holder is reused.
        if (view == null) {
            AlbumViewHolder = new AlbumViewHolder(this);
            view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.tingting_square_item, null);
            AlbumViewHolder.pictureImage = (ImageView) view.findViewById(R.id.iv_album_picture);
            AlbumViewHolder.titleText = (TextView) view.findViewById(R.id.tv_album_title);
            AlbumViewHolder.contentText = (TextView) view.findViewById(R.id.tv_album_content);
            AlbumViewHolder.timeText = (TextView) view.findViewById(R.id.tv_album_time);
            view.setTag(AlbumViewHolder);
        } else {
            AlbumViewHolder = (AlbumViewHolder) view.getTag();
        }
        Album album = this.fragment.albums.get(i);
        this.imageLoader.displayImage(album.getAlbumListIconUrl(), AlbumViewHolder.pictureImage, this.displayOptions);
        // The Album is stored on the title view so ItemClickListener can read it back when a row
        // is tapped.
        AlbumViewHolder.titleText.setTag(album);
        AlbumViewHolder.titleText.setText(album.getAlbumName());
        AlbumViewHolder.contentText.setText("共" + album.getArticleAmount() + "个故事");
        // The time text shows the stamp when one exists and is cleared otherwise.
        if (album.getLastUpdatedStamp() != null) {
            AlbumViewHolder.timeText.setText(AppUtils.formatDate(new Date(album.getLastUpdatedStamp().longValue())));
        } else {
            // Clearing is needed because a recycled row would otherwise keep the previous album's
            // time.
            AlbumViewHolder.timeText.setText("");
        }
        return view;
    }
}
