/*
 * Supplies the rows of a list of recommended apps, reading each entry from the owning
 * AppRecomend's recommends list at the requested position. getView reuses recycled row views
 * through a view holder stored as the row's tag, then fills in the name, introduction and icon.
 * The adapter keeps no list of its own, so its count and rows follow whatever the owner's list
 * holds when the list view asks.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.AppRecommend;

final class AppRecomendAdapter extends BaseAdapter {
    /**
     * The launcher icon is shown while loading, for an empty URL and on failure; loaded images are
     * cached in memory and on disc.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisc(true).build();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    final AppRecomend owner;

    public AppRecomendAdapter(AppRecomend appRecomend) {
        this.owner = appRecomend;
    }

    @Override
    public final int getCount() {
        return this.owner.recommends.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.owner.recommends.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the item id, so an item's id changes whenever the owner's list
        // order changes.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        AppRecomendViewHolder appRecomendViewHolder;
        // A null convertView means no row is available for reuse, so a new row is inflated and its
        // three child views are looked up once and kept in the holder.
        if (view == null) {
            appRecomendViewHolder = new AppRecomendViewHolder(this);
            view2 = this.owner.getLayoutInflater().inflate(R.layout.app_recommend_item, null);
            appRecomendViewHolder.icon = (ImageView) view2.findViewById(R.id.iv_app_icon);
            appRecomendViewHolder.title = (TextView) view2.findViewById(R.id.tv_app_title);
            appRecomendViewHolder.content = (TextView) view2.findViewById(R.id.tv_app_content);
            view2.setTag(appRecomendViewHolder);
        } else {
            view2 = view;
            // A recycled row is expected to carry the holder that this method set as its tag when
            // it inflated the row.
            appRecomendViewHolder = (AppRecomendViewHolder) view.getTag();
        }
        AppRecommend appRecommend = this.owner.recommends.get(i);
        appRecomendViewHolder.title.setText(appRecommend.getAppName());
        appRecomendViewHolder.content.setText(appRecommend.getAppIntroduction());
        // Every bind calls displayImage, so a recycled row's icon is replaced by the image for the
        // new position.
        this.imageLoader.displayImage(appRecommend.getImgUrl(), appRecomendViewHolder.icon, this.displayOptions);
        return view2;
    }
}
