/*
 * Binds StatusChooseActivity's views through AndroidAnnotations' OnViewChangedNotifier, which
 * calls onViewChanged after each setContentView. That callback stores listView and titleView,
 * wires the next-step and back buttons to handleClick, adds four placeholder rows to items and
 * attaches a StatusChooseAdapter.
 */
package com.ralvano.ting.app.test;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.ting.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StatusChooseActivity_ extends StatusChooseActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this instance's notifier current while super.onCreate runs, then restores the
		// previous one.
		OnViewChangedNotifier annotationHelper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(annotationHelper);
		// Must follow the notifier setup, since this call is what triggers onViewChanged.
		setContentView(R.layout.test_status_choose);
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
		super.listView = (ListView) hasViews.findViewById(R.id.status_listview);
		super.titleView = (TextView) hasViews.findViewById(R.id.tv_title_text);
		View view = hasViews.findViewById(R.id.status_nextstep_button);
		// A button missing from the layout is skipped instead of failing.
		if (null != view) {
			view.setOnClickListener(new StatusChooseNextListener(this));
		}
		view = hasViews.findViewById(R.id.bt_title_back);
		if (null != view) {
			view.setOnClickListener(new StatusChooseBackListener(this));
		}
		// titleView is used without a null check, so the layout must contain tv_title_text.
		titleView.setText("选择身份");
		// Rows are appended, so a second setContentView call leaves eight entries, not four.
		items.add("测试数据1");
		items.add("测试数据2");
		items.add("测试数据3");
		items.add("测试数据4");
		adapter = new StatusChooseAdapter(this);
		listView.setAdapter(adapter);
	}
}
