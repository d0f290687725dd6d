/*
 * Runs the recommend screen's loading off the main thread. loadRecommends and reportRecommend are
 * overridden to queue BackgroundExecutor tasks, and handleResult is overridden to post to a
 * main-looper handler. The tasks reach the base code through the static callSuper entry points and
 * the private super methods. onCreate installs a private view-changed notifier around the base
 * onCreate and then sets the layout, whose onViewChanged binds the views and calls setupViews.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.ting.app.R;

import org.androidannotations.api.BackgroundExecutor;

public final class AppRecomend_ extends AppRecomend implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
	private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();
	/**
	 * The handler is bound to the main looper, so results posted here update the list and its
	 * adapter on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	// Entry points for the posted tasks to run the original implementations
	static void callSuperLoadRecommends(AppRecomend_ activity, int num) {
		activity.superLoadRecommends(num);
	}

	static void callSuperHandleResult(AppRecomend_ activity, Message msg) {
		activity.superHandleResult(msg);
	}

	static void callSuperReportRecommend(AppRecomend_ activity, Long id,
			String sourceId, String type) {
		activity.superReportRecommend(id, sourceId, type);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier old = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(old);
		// The layout is set last. Binding in onViewChanged() then ends in setupViews, which starts the first
		// load.
		setContentView(R.layout.app_recomend);
	}

	@Override
	public final void setContentView(int layoutResID) {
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
		titleView = (TextView) hasViews.findViewById(R.id.tv_title_text);
		listView = (ListView) hasViews.findViewById(R.id.list_view);
		View bt_title_back = hasViews.findViewById(R.id.bt_title_back);
		if (bt_title_back != null) {
			bt_title_back.setOnClickListener(new AppRecomendClickListener(
					this));
		}
		// setupViews needs titleView and listView bound first, so it runs last.
		setupViews();
	}

	@Override
	public final void handleResult(Message msg) {
		// Posting in call order keeps results in order: the base load posts its result before it
		// queues the num 2 load, so the first list is applied first.
		handler.post(new AppRecomendMessageTask(this, msg));
	}

	@Override
	public final void reportRecommend(Long id, String sourceId, String type) {
		BackgroundExecutor.execute(new AppRecomendReportTask(this, "", "", id, sourceId, type));
	}

	@Override
	public final void loadRecommends(int num) {
		// The base loadRecommends calls loadRecommends and handleResult virtually, so its chained
		// num 2 load comes back here as a second background task.
		BackgroundExecutor.execute(new AppRecomendIndexedTask(this, "", "", num));
	}

	private void superLoadRecommends(int num) {
		// Calling super here, rather than loadRecommends, is what actually runs the fetch; the
		// override would only queue another task.
		super.loadRecommends(num);
	}

	private void superHandleResult(Message msg) {
		super.handleResult(msg);
	}

	private void superReportRecommend(Long id, String sourceId, String type) {
		super.reportRecommend(id, sourceId, type);
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
}
