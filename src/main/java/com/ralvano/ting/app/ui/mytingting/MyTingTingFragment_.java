/*
 * Wires MyTingTingFragment into the view-notification cycle. onCreate registers this fragment with
 * its own notifier, and onCreateView supplies my_tingting_layout unless the superclass already
 * returned a view. onViewCreated then fires the notifier, so onViewChanged looks up the title bar
 * and tab views, attaches the click listeners and finally calls initViews. findViewById searches
 * only the inflated root, so lookups made before onCreateView return null.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.ting.app.R;

/**
 * Inflates my_tingting_layout, binds the title bar and the two tabs, then calls initViews().
 */
public final class MyTingTingFragment_ extends MyTingTingFragment implements
		org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
	private View rootView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The listener is registered while viewNotifier is the current notifier, and the previous
		// one is restored afterwards, so the registration stays scoped to this fragment's own
		// notifier.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public final View findViewById(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.my_tingting_layout, container, false);
		}
		return rootView;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	@Override
	public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		titleText = (TextView) hasViews.findViewById(R.id.tv_title_text);
		backButton = (Button) hasViews.findViewById(R.id.bt_title_back);
		editButton = (Button) hasViews.findViewById(R.id.bt_title_save);
		downloadTab = (TextView) hasViews.findViewById(R.id.tv_my_tab_download);
		logTab = (TextView) hasViews.findViewById(R.id.tv_my_tab_log);
		// The null checks only guard the listeners. initViews and showTab still need titleText,
		// backButton, editButton, downloadTab and logTab to be present in the layout.
		if (downloadTab != null) {
			downloadTab.setOnClickListener(new MyTingTingFirstClickListener(this));
		}
		if (logTab != null) {
			logTab.setOnClickListener(new MyTingTingSecondClickListener(this));
		}
		if (editButton != null) {
			editButton.setOnClickListener(new MyTingTingThirdClickListener(this));
		}
		initViews();
	}
}
