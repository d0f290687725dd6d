/*
 * Feeds TingTingLogFragment's grid with one cell per entry in fragment.myListens, showing each
 * entry's album name and cover. The constructor sizes a single square LayoutParams from the screen
 * width and builds image options that use cover_default. getView inflates cells only when none is
 * recycled and keeps their views in a TingTingLogViewHolder tag. It then hands the cover URL to
 * the shared Universal Image Loader.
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
import com.ralvano.ting.app.model.MyListen;
import com.ralvano.ting.app.util.ScreenUtils;

public final class TingTingLogAdapter extends BaseAdapter {
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    final TingTingLogFragment fragment;
    RelativeLayout.LayoutParams layoutParams;

    /**
     * Must be built while the fragment has an activity, because the screen width and display
     * metrics are read here.
     */
    public TingTingLogAdapter(TingTingLogFragment fragment) {
        this.fragment = fragment;
        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.cover_default)
                .showImageForEmptyUri(R.drawable.cover_default)
                .showImageOnFail(R.drawable.cover_default).cacheInMemory(true)
                .cacheOnDisc(true).build();
        int screenWidth = ScreenUtils.getScreenWidth(this.fragment
                .getActivity());
        // 40dp in pixels: at density 3 that is 120px, so a 1080px screen gives covers of (1080 -
        // 120) / 3 = 320px on each side.
        int defaultPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40.0F, this.fragment
                        .getActivity().getResources().getDisplayMetrics());
        // three square covers per row
        this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.width = ((screenWidth - defaultPadding) / 3);
        this.layoutParams.height = ((screenWidth - defaultPadding) / 3);
    }

    @Override
    public int getCount() {
        return this.fragment.myListens.size();
    }

    @Override
    public Object getItem(int position) {
        return this.fragment.myListens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TingTingLogViewHolder holder;
        if (convertView == null) {
            holder = new TingTingLogViewHolder(this);
            convertView = LayoutInflater.from(this.fragment.getActivity())
                    .inflate(R.layout.my_tingting_item, null);
            holder.nameView = ((TextView) convertView
                    .findViewById(R.id.tv_my_tingting_item_name));
            holder.pictureView = ((ImageView) convertView
                    .findViewById(R.id.iv_my_tingting_item_pic));
            // Every cell's picture gets this same LayoutParams object, so a change to it applies
            // to all covers.
            holder.pictureView
                    .setLayoutParams(this.layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (TingTingLogViewHolder) convertView
                    .getTag();
        }
        // A MyListen with no album makes the next lines throw NullPointerException.
        MyListen myListen = (MyListen) this.fragment.myListens
                .get(position);
        Album album = myListen.getAlbum();
        holder.nameView.setText(album.getAlbumName());
        imageLoader.displayImage(album.getAlbumCoverUrl(),
                holder.pictureView, this.displayOptions);
        return convertView;
    }
}
