/*
 * Binds the views of ChangeAccreditActivity through AndroidAnnotations' OnViewChangedNotifier.
 * onCreate registers this activity on its own notifier, then sets the layout. Each setContentView
 * overload notifies that notifier, which runs onViewChanged to store titleView, attach a listener
 * to each of the three buttons and set the title.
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

public final class ChangeAccreditActivity_ extends ChangeAccreditActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this instance's notifier current so the registration below lands on it, keeping
		// the previous one to put back after super.onCreate.
		OnViewChangedNotifier annotationHelper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(annotationHelper);
		// Called after registration so the overridden setContentView fires onViewChanged.
		setContentView(R.layout.test_change_accreditnum);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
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
		// A button absent from the layout gets no listener instead of failing.
		if (null != view) {
			view.setOnClickListener(new ChangeAccreditBackListener(this));
		}
		view = hasViews.findViewById(R.id.change_confirm_button);
		if (null != view) {
			view.setOnClickListener(new ChangeAccreditConfirmListener(this));
		}
		view = hasViews.findViewById(R.id.change_accredit_button);
		if (null != view) {
			view.setOnClickListener(new ChangeAccreditButtonListener(this));
		}
		titleView.setText("现在授权");
	}
}
