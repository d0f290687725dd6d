/*
 * FragmentActivity base that picks its theme from saved state or preferences before content is
 * built, tracks itself in ActivityTracker from create to destroy, and caches AppContext, the input
 * method manager and the pixel screen size. It reports pause and resume to StatService and sets or
 * clears the AppContext playing flag according to whether the screen is on. Finishing plays the
 * right-slide exit animation.
 */
package com.ralvano.ting.app.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mobstat.StatService;
import com.ralvano.ting.app.ActivityTracker;
import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.util.ScreenUtils;
import com.ralvano.ting.app.util.ThemePrefs;

public class BaseFragmentActivity extends FragmentActivity {

	protected int screenWidth;
	protected int screenHeight;
	protected InputMethodManager imm;
	public AppContext ac;

	private boolean isActive = true;

	private View keyInterceptView;
	private boolean keyDownPassThrough = true;
	public int themeId = R.style.ThemeGreen;

	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes priority over the preference, so a recreated activity keeps its
		// earlier theme even if the preference has changed.
		if (savedInstanceState == null) {
			themeId = ThemePrefs.getThemeId(this);
		} else {
			themeId = savedInstanceState.getInt("theme");
		}
		// Set right after super.onCreate so that layouts the subclass inflates later use this
		// theme.
		setTheme(themeId);
		
		// Activity管理
		ActivityTracker.getInstance();
		// Added here and removed in onDestroy, so the tracker holds the activity only while it
		// exists.
		ActivityTracker.addActivity(this);
		// 应用全局变量
		ac = (AppContext) getApplication();
		// 获取输入法事件
		imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		// 获取屏幕分辨率
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
		
	}
	
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		themeId = savedInstanceState.getInt("theme", R.style.ThemeGreen);
		setTheme(themeId);
	}
	
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Restored by onCreate or onRestoreInstanceState after recreation; onRestoreInstanceState
		// falls back to ThemeGreen.
		outState.putInt("theme", themeId);
	}

	protected void onDestroy() {
		// 退出Activity管理
		ActivityTracker.getInstance();
		ActivityTracker.removeActivity(this);
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		
		// Resume marks playing only with the screen on, and stop clears it only with the screen
		// off, so a stop caused by screen-off clears it.
		if(ScreenUtils.isScreenOn(this)) {
			ac.setPlaying(true);
		}

		StatService.onResume(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The intercept view sees the back key first, and with pass-through off the default
		// handling is skipped.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.keyInterceptView != null)) {
			this.keyInterceptView.onKeyDown(keyCode, event);
			if (!(this.keyDownPassThrough))
				return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onStop() {
		if(!ScreenUtils.isScreenOn(this)) {
			ac.setPlaying(false);
		}
		super.onStop();
	}
}
