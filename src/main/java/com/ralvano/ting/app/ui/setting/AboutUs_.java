/*
 * Builds the about screen. onCreate installs a private view-changed notifier around the base
 * onCreate, then sets the about_us layout. Every setContentView overload fires onViewChanged,
 * which binds the title and version text views, attaches a click listener to each button it finds,
 * and fills in the title and the app's version name.
 */
package com.ralvano.ting.app.ui.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.util.LogUtil;

/**
 * The layout is bound in onViewChanged(), after every setContentView variant.
 */
public final class AboutUs_ extends AboutUs implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
	private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// replaceNotifier makes injector the current notifier and returns the previous one, so the
		// registration below lands on injector.
		org.androidannotations.api.view.OnViewChangedNotifier old = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		super.onCreate(savedInstanceState);
		// Restoring the previous notifier keeps registrations made elsewhere from reaching this
		// activity's injector.
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(old);
		// Setting the layout is what triggers view binding in onViewChanged(), so it comes after the restore.
		setContentView(R.layout.about_us);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Notifying after the layout is set lets onViewChanged find the new views, and each
		// overload does the same.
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
		versionText = (TextView) hasViews.findViewById(R.id.tv_aboutus_version_info);
		titleText = (TextView) hasViews.findViewById(R.id.tv_title_text);
		View bt_title_back = hasViews.findViewById(R.id.bt_title_back);
		// A button missing from the layout only skips its own listener.
		if (bt_title_back != null) {
			bt_title_back
					.setOnClickListener(new AboutUsClickListener(this));
		}
		View fl_about_us_version_update = hasViews
				.findViewById(R.id.fl_about_us_version_update);
		if (fl_about_us_version_update != null) {
			fl_about_us_version_update
					.setOnClickListener(new AboutUsFirstClickListener(this));
		}
		View fl_about_us_welcome_guide = hasViews
				.findViewById(R.id.fl_about_us_welcome_guide);
		if (fl_about_us_welcome_guide != null) {
			fl_about_us_welcome_guide
					.setOnClickListener(new AboutUsSecondClickListener(this));
		}
		View fl_about_us_online_service = hasViews
				.findViewById(R.id.fl_about_us_online_service);
		if (fl_about_us_online_service != null) {
			fl_about_us_online_service
					.setOnClickListener(new AboutUsThirdClickListener(this));
		}
		titleText.setText(R.string.setting_about_us);
		try {
			// The version name comes from this package's own PackageInfo and is formatted into the
			// setting_version string.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionText.setText(getString(R.string.setting_version,
					packageInfo.versionName));
		} catch (PackageManager.NameNotFoundException nnfe) {
			LogUtil.logError("AboutUs", nnfe.toString());
		}
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
}
