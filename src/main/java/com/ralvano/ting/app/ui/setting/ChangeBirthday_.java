/*
 * Binds the birthday picker screen. onCreate installs a private view-changed notifier around the
 * base onCreate, then sets the change-birthday layout. Every setContentView overload fires
 * onViewChanged, which binds to fields the Gregorian and lunar layouts, the year, month and day
 * wheels for each calendar, and the four buttons. It then attaches a click listener to each button
 * and calls setupViews. onKeyDown adds a back-press path for old SDK levels.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.wheel.WheelView;

public final class ChangeBirthday_ extends ChangeBirthday implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
	private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The swap makes injector current so the registration below reaches this activity's
		// notifier, and the old notifier is put back right after the base onCreate.
		org.androidannotations.api.view.OnViewChangedNotifier old = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(old);
		// setContentView comes after the restore so binding in onViewChanged() sees the finished onCreate.
		setContentView(R.layout.personal_infors_change_birthday);
	}

	@Override
	public final void setContentView(int layoutResID) {
		// Each overload notifies after the content is set, so onViewChanged can find the new
		// views.
		super.setContentView(layoutResID);
		injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
		super.setContentView(view, layoutParams);
		injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	@Override
	public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		// A field whose id is missing from the layout is left null.
		lunarLayout = (LinearLayout) hasViews.findViewById(R.id.ll_date_lunar);
		gregorianYearWheel = (WheelView) hasViews.findViewById(R.id.wv_date_gregorian_year);
		gregorianLayout = (LinearLayout) hasViews.findViewById(R.id.ll_date_gregorian);
		cancelButton = (Button) hasViews.findViewById(R.id.btn_date_cancel);
		gregorianMonthWheel = (WheelView) hasViews.findViewById(R.id.wv_date_gregorian_month);
		gregorianDayWheel = (WheelView) hasViews.findViewById(R.id.wv_date_gregorian_day);
		gregorianButton = (Button) hasViews.findViewById(R.id.btn_date_gregorian);
		lunarYearWheel = (WheelView) hasViews.findViewById(R.id.wv_date_lunar_year);
		lunarButton = (Button) hasViews.findViewById(R.id.btn_date_lunar);
		sureButton = (Button) hasViews.findViewById(R.id.btn_date_sure);
		lunarDayWheel = (WheelView) hasViews.findViewById(R.id.wv_date_lunar_day);
		lunarMonthWheel = (WheelView) hasViews.findViewById(R.id.wv_date_lunar_month);
		// The buttons are looked up again as plain views only to attach listeners, and a missing
		// button skips its listener.
		View btn_date_cancel = hasViews.findViewById(R.id.btn_date_cancel);
		if (btn_date_cancel != null) {
			btn_date_cancel.setOnClickListener(new BirthdayViewClickListener(this));
		}
		View btn_date_sure = hasViews.findViewById(R.id.btn_date_sure);
		if (btn_date_sure != null) {
			btn_date_sure.setOnClickListener(new BirthdayActionClickListener(this));
		}
		View btn_date_gregorian = hasViews.findViewById(R.id.btn_date_gregorian);
		if (btn_date_gregorian != null) {
			btn_date_gregorian.setOnClickListener(new BirthdayOptionClickListener(this));
		}
		View btn_date_lunar = hasViews.findViewById(R.id.btn_date_lunar);
		if (btn_date_lunar != null) {
			btn_date_lunar.setOnClickListener(new BirthdayButtonClickListener(this));
		}
		// setupViews runs after every field and listener is bound, so it can use all of them.
		setupViews();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press counts, because held-key repeats have a repeat count above 0.
		// It applies only while org.androidannotations.api.SdkVersionHelper.getSdkInt() is below 5.
		if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		// super.onKeyDown still runs after onBackPressed, so the default key handling happens as
		// well.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Delegates to the base lookup, and onViewChanged reaches it through HasViews.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
}
