/*
 * ViewPager adapter over a fixed list of already inflated MusicPlay pages. Each position's page
 * object is the View itself, added to the container on instantiation and removed on destroy, and
 * the page count is the list size.
 */
package com.ralvano.ting.app.ui.play;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MusicPlay$MusicPlayPagerAdapter extends PagerAdapter {
	private List<View> pages;
	final MusicPlay play;

	public MusicPlay$MusicPlayPagerAdapter(MusicPlay play, List views) {
		super();
		this.play = play;
		this.pages = views;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison is enough because instantiateItem returns the very View it added.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position), 0);
		return pages.get(position);
	}

}
