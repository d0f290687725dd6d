/*
 * Binds FamilyChooseActivity's views through AndroidAnnotations' OnViewChangedNotifier, which
 * calls onViewChanged after each setContentView. That callback stores listView and titleView,
 * wires the confirm and back buttons to handleClick, fills items with eight placeholder rows and
 * attaches a FamilyChooseAdapter over them.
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

public final class FamilyChooseActivity_ extends FamilyChooseActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this instance's notifier current while super.onCreate runs, then restores the
		// previous one.
		OnViewChangedNotifier annotationHelper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(annotationHelper);
		setContentView(R.layout.test_family_choose);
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
		// Looked up by the status_listview id, the same id StatusChooseActivity_ uses.
		super.listView = (ListView) hasViews.findViewById(R.id.status_listview);
		super.titleView = (TextView) hasViews.findViewById(R.id.tv_title_text);
		View view = hasViews.findViewById(R.id.family_confirm_button);
		if (null != view) {
			view.setOnClickListener(new FamilyChooseConfirmListener(this));
		}
		view = hasViews.findViewById(R.id.bt_title_back);
		if (null != view) {
			view.setOnClickListener(new FamilyChooseBackListener(this));
		}
		titleView.setText("家庭选择");
		// items is appended to and never cleared, so each further setContentView call adds eight
		// more rows, e.g. 16 after a second call.
		items.add("测试数据1");
		items.add("测试数据2");
		items.add("测试数据3");
		items.add("测试数据4");
		items.add("测试数据5");
		items.add("测试数据6");
		items.add("测试数据7");
		items.add("测试数据8");
		// A new adapter is created per callback; it reads items live, so the rows added above show
		// once it is attached.
		adapter = new FamilyChooseAdapter(this);
		listView.setAdapter(adapter);
	}
}
