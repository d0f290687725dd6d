/*
 * Supplies banner pages for a ViewPager from the fragment's pictures list, building a fresh
 * ImageView for each page and loading that picture's file URL into it. The page count is
 * effectively unlimited, and each position is mapped back onto the list by remainder, so the
 * banner can keep paging in one direction.
 */
package com.ralvano.ting.app.ui.tingting;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.ListenCommonFile;

final class BannerPagerAdapter extends PagerAdapter {
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    final TingTingFragment fragment;

    public BannerPagerAdapter(TingTingFragment fragment) {
        this.imageLoader = ImageLoader.getInstance();
        // Loading, an empty URI and a failure each get their own banner drawable, and results are
        // cached in memory and on disk.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head_banner_loading).showImageForEmptyUri(R.drawable.head_banner_default).showImageOnFail(R.drawable.head_banner_loading_error).cacheInMemory(true).cacheOnDisc(true).build();
        this.fragment = fragment;
    }

    // endless paging; positions wrap around the picture list
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        ((ViewPager) viewGroup).removeView((ImageView) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        ImageView imageView = new ImageView(fragment.getActivity());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Position maps onto the list by remainder: with 5 pictures, position 12 shows picture 12
        // % 5 = 2.
        int size = fragment.pictures.size() > 0 ? i % fragment.pictures.size() : i;
        ListenCommonFile listenCommonFile = (ListenCommonFile) fragment.pictures.get(size);
        imageLoader.displayImage(listenCommonFile.getFileUrl(), imageView, this.displayOptions);
        ((ViewPager) viewGroup).addView(imageView);
        return imageView;
    }
}
