/*
 * Adapter that renders the album list straight from the owning activity's albums list, so the
 * count, the items and each row always reflect that shared list. Rows are inflated once, keep
 * their child views in a holder set as the row's tag, and are refilled on reuse. Each row's title
 * view carries its Album as a tag, which the item-click listener reads back to know which album
 * was tapped.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Album;

public final class AlbumListAdapter2 extends BaseAdapter {
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    final AlbumListActivity activity;
    
    public AlbumListAdapter2(AlbumListActivity activity) {
        imageLoader = ImageLoader.getInstance();
        // Cover images show the default cover while loading, for an empty URI and on failure, and
        // are cached both in memory and on disk.
        displayOptions = (new Builder()).showImageOnLoading(R.drawable.cover_default).showImageForEmptyUri(R.drawable.cover_default).showImageOnFail(R.drawable.cover_default).cacheInMemory(true).cacheOnDisc(true).build();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Reads the activity's list on every call, so a change to that list shows up the next time
        // the list view asks for rows.
        return activity.albums.size();
    }

    @Override
    public final Object getItem(int i) {
        return activity.albums.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row id is just the position, so ids are not stable across changes to the list.
        return (long)i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        
        AlbumViewHolder viewholder;
        // A new row is built only when there is no recycled view; a recycled row already holds its
        // holder in its tag.
        if(view == null) {
            viewholder = new AlbumViewHolder(this);
            view = LayoutInflater.from(activity).inflate(R.layout.album_item, null);
            viewholder.pictureImage = (ImageView)view.findViewById(R.id.iv_album_picture);
            viewholder.titleText = (TextView)view.findViewById(R.id.tv_album_title);
            viewholder.contentText = (TextView)view.findViewById(R.id.tv_album_content);
            view.setTag(viewholder);
        } else {
            viewholder = (AlbumViewHolder)view.getTag();
        }
        
        Album album = activity.albums.get(position);
        imageLoader.displayImage(album.getAlbumListIconUrl(), viewholder.pictureImage, displayOptions);
        // The Album stored here is what the item-click listener fetches from the title view.
        viewholder.titleText.setTag(album);
        viewholder.titleText.setText(album.getAlbumName());
        // The article count is placed inside a fixed label, so an album with 12 articles shows the
        // number 12 between the label's two parts.
        viewholder.contentText.setText("共" + album.getArticleAmount() + "个故事");
        return view;
    }
}
