/*
 * Shows a three-page intro in a ViewPager. When the last page's start button is pressed in
 * first-launch mode, it records that the intro was seen and moves on to the next screen. The
 * "type" extra decides the mode, and GuidePagerAdapter reads both it and the page list from this
 * activity.
 */
package com.ralvano.ting.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.player.InfoPage;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.util.ClassLookup;

import java.util.ArrayList;
import java.util.List;

public class Guide extends BaseActivity {

	int targetType;

	List<View> guidePages;
	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);

		LayoutInflater inflater = LayoutInflater.from(Guide.this);
		guidePages = new ArrayList<View>();
		// Pages are inflated without a parent; the adapter attaches them to the pager when they
		// are needed.
		guidePages.add(inflater.inflate(R.layout.guide_new_first, null));
		guidePages.add(inflater.inflate(R.layout.guide_new_second, null));
		guidePages.add(inflater.inflate(R.layout.guide_new_third, null));

		viewPager = (ViewPager) findViewById(R.id.viewpager);

		Intent intent = getIntent();
		// Without the extra, the guide behaves as the first-launch intro.
		targetType = intent.getIntExtra("type", InfoPage.APP_FIRST.code);

		pagerAdapter = new GuidePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
	}
	
	protected final void finishGuide(){
		// The flag is read before it is written, so the first completed guide goes to
		// FillChildName and every later one goes to Main. The version code is saved alongside it,
		// and commit writes synchronously before the activity finishes.
		SharedPreferences sharedPreferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE) ;
		boolean isFirst = sharedPreferences.getBoolean("isFirst", true);		
		if (isFirst) {
			openActivity(ClassLookup.findGeneratedClass(FillChildName.class));
		} else {
			openActivity(ClassLookup.findGeneratedClass(Main.class));
		}

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("version", AppUtils.getVersionCode(this)) ;
		editor.putBoolean("isFirst", false) ;
		editor.commit() ;
		finishSilently();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

}
