/*
 * Base activity that applies a theme before subclasses build their views, registers itself with
 * ActivityTracker from onCreate until onDestroy, and caches AppContext, the input method manager
 * and the pixel screen size for subclasses. It reports pause and resume to StatService. Opening an
 * activity slides in from the left and finishing slides out to the right, while finishSilently
 * leaves out the exit animation. The AppContext playing flag is set on resume when the screen is
 * on and cleared on stop when the screen is off.
 */
package com.ralvano.ting.app.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.ralvano.ting.app.ActivityTracker;
import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.util.ScreenUtils;
import com.ralvano.ting.app.util.ThemePrefs;

/**
 * Activity基类
 * 
 * 
 */
public class BaseActivity extends Activity {

	protected int screenWidth;
	protected int screenHeight;
	public InputMethodManager imm;
	public AppContext ac;

	private boolean isActive = true;

	private View keyInterceptView;
	/**
	 * With true, onKeyDown still runs the default back handling after the intercept view has
	 * received the key.
	 */
	private boolean keyDownPassThrough = true;
	/**
	 * Also used as the fallback in onRestoreInstanceState when the saved bundle has no "theme"
	 * entry.
	 */
	public int themeId = R.style.ThemeGreen;

	public final AlertDialog showConfirmDialog(String title,
			String message, String positiveText,
			DialogInterface.OnClickListener positiveListener,
			String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		return new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener)
				.show();
	}

	public final void showToast(int resId) {
		Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Passing null extras makes the other overload attach no bundle to the intent.
	 */
	protected final void openActivity(Class<?> activityClass) {
		openActivity(activityClass, null);
	}

	public final void openActivity(Class<?> activityClass, Bundle extras) {
		Intent intent = new Intent();
		intent.setClass(this, activityClass);
		if (extras != null)
			intent.putExtras(extras);
		startActivity(intent);
		// Called after startActivity so the slide-in animation applies to this transition.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void finish() {
		super.finish();
		// Every finish, including the system back path, gets the right-side slide; finishSilently
		// calls super.finish directly and so keeps the default transition.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public final void finishSilently() {
		super.finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 切换主题
		if (savedInstanceState == null) {
			themeId = ThemePrefs.getThemeId(this);
		} else {
			themeId = savedInstanceState.getInt("theme");
		}
		// Must run before the subclass inflates its layout, because a theme only affects views
		// created after it is set.
		setTheme(themeId);
		
		// 设置为活动状态
		isActive = true;
		// Activity管理
		ActivityTracker.getInstance();
		// Paired with removeActivity in onDestroy, so the tracker holds this activity for exactly
		// its lifetime.
		ActivityTracker.addActivity(this);
		// 应用全局变量
		ac = (AppContext) getApplication();
		// 获取输入法事件
		imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		// 获取屏幕分辨率
		DisplayMetrics metric = new DisplayMetrics();
		// Pixel size of the default display taken once at creation; subclasses read screenWidth
		// and screenHeight instead of querying the display again.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
		
	}
	
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		themeId = savedInstanceState.getInt("theme", R.style.ThemeGreen);
		setTheme(themeId);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved here so that onCreate and onRestoreInstanceState of the recreated activity reuse
		// the same theme.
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
		// Example: moving to another screen with the display on leaves the flag true, because
		// onStop clears it only when the screen is off.
		if(ScreenUtils.isScreenOn(this)) {
			ac.setPlaying(true);
		}
		StatService.onResume(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to the intercept view first; if pass-through is off, default back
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
