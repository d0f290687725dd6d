/*
 * Binds TestFamilyActivity's views through AndroidAnnotations' OnViewChangedNotifier. onCreate
 * registers this activity on its own notifier and sets test_general_acticity, and each
 * setContentView overload then runs onViewChanged. That callback stores titleView, gives the back,
 * no-download and attorney buttons a listener each that calls handleClick, and sets the title.
 */
package com.ralvano.ting.app.test;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvano.ting.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TestFamilyActivity_ extends TestFamilyActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this instance's notifier current so the registration reaches it, restoring the
		// previous one after super.onCreate.
		OnViewChangedNotifier annotationHelper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(annotationHelper);
		setContentView(R.layout.test_general_acticity);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every layout change re-runs onViewChanged, so listeners are attached again for the new
		// views.
		annotationHelper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		annotationHelper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		annotationHelper.notifyViewChanged(this);
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		super.titleView = (TextView) hasViews.findViewById(R.id.tv_title_text);
		View view = hasViews.findViewById(R.id.bt_title_back);
		if (null != view) {
			view.setOnClickListener(new TestFamilyBackListener(this));
		}
		view = hasViews.findViewById(R.id.no_download_btn);
		// A button missing from the layout simply gets no listener.
		if (null != view) {
			view.setOnClickListener(new TestFamilyNoDownloadListener(this));
		}
		view = hasViews.findViewById(R.id.now_attorney_btn);
		if (null != view) {
			view.setOnClickListener(new TestFamilyAttorneyListener(this));
		}
		titleView.setText("家庭同步");
	}
}
