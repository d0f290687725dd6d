/*
 * Pages the views owned by Guide and attaches the start-button behaviour to the last one. Each
 * position maps straight to guide.guidePages, and the key returned for a page is the view itself,
 * which is why isViewFromObject compares identity.
 */
package com.ralvano.ting.app.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.player.InfoPage;

final class GuidePagerAdapter extends PagerAdapter {

	final Guide guide;

	GuidePagerAdapter(final Guide guide) {
		this.guide = guide;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(guide.guidePages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return (guide.guidePages != null) ? guide.guidePages.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(guide.guidePages.get(position), 0);

		int count = guide.guidePages.size();
		// With three pages, only position 2 gets the listener. The lookup searches the whole
		// pager, which by now holds that page.
		if (position == count - 1) {
			Button lagoBtn = (Button) container.findViewById(R.id.bt_start_lago);
			
			lagoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// First-launch mode runs finishGuide, about mode just closes the screen, and
					// any other type does nothing.
					if (guide.targetType == InfoPage.APP_FIRST.code) {
						guide.finishGuide();						
					} else  if (guide.targetType == InfoPage.ABOUT_US.code) {
						guide.finishSilently() ;
						guide.overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					}
				}
			});
		}
		return guide.guidePages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores what it receives.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
