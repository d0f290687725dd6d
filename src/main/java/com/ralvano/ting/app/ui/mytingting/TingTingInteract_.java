/*
 * Binds TingTingInteract's views once setContentView runs, and splits loading across threads:
 * loadPage queues a background task, and handleLoadResult posts to a main-looper Handler. The
 * static callSuper helpers expose the base-class bodies, through superLoadPage and
 * superHandleLoadResult, to other classes without going through these overrides. onCreate
 * registers this activity with its own notifier, restores the previous notifier, then sets the
 * layout. That setContentView call notifies the listener, which runs onViewChanged and, through
 * it, initViews.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.widget.PullToRefreshListView;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Binds the views and click listeners, runs loadPage on a background task and posts its result to
 * the main looper.
 */
public final class TingTingInteract_ extends TingTingInteract implements
		org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	static void callSuperLoadPage(TingTingInteract_ activity, int mode) {
		activity.superLoadPage(mode);
	}

	static void callSuperHandleLoadResult(TingTingInteract_ activity, int mode, Message msg) {
		activity.superHandleLoadResult(mode, msg);
	}

	@Override
	public final void loadPage(int mode) {
		// Returns at once, so callers such as initViews do not wait for the page to load.
		BackgroundExecutor.execute(new TingTingInteractBackgroundTask(this, "", "", mode));
	}

	@Override
	public final void handleLoadResult(int mode, Message msg) {
		// Posting keeps the view updates on the main thread, whatever thread the background load
		// finished on.
		mainHandler.post(new TingTingInteractMessageRunnable(this, mode, msg));
	}

	@Override
	public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		titleText = (TextView) hasViews.findViewById(R.id.tv_title_text);
		listView = (PullToRefreshListView) hasViews.findViewById(R.id.lv_interact);
		playNameText = (TextView) hasViews.findViewById(R.id.tv_play_name);
		voiceStatusIcon = (ImageView) hasViews.findViewById(R.id.iv_play_voice_status);
		playButton = (ImageView) hasViews.findViewById(R.id.iv_play);
		View view = hasViews.findViewById(R.id.bt_title_back);
		if (view != null) {
			view.setOnClickListener(new TingTingInteractFirstClickListener(this));
		}
		if (playButton != null) {
			playButton.setOnClickListener(new TingTingInteractSecondClickListener(this));
		}
		// The local view variable is reused for each lookup, and each listener is attached only
		// when its view exists in the layout.
		if ((view = hasViews.findViewById(R.id.iv_play_next)) != null) {
			view.setOnClickListener(new TingTingInteractThirdClickListener(this));
		}
		if ((view = hasViews.findViewById(R.id.rl_bottom_play)) != null) {
			view.setOnClickListener(new TingTingInteractFourthClickListener(this));
		}
		detailButton = (Button) hasViews.findViewById(R.id.bt_title_save);
		if (detailButton != null) {
			detailButton.setOnClickListener(new TingTingInteractFifthClickListener(this));
		}
		// initViews runs only after every field above is assigned, since it uses titleText,
		// detailButton and listView.
		initViews();
	}

	@Override
	public final View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// This runs after the previous notifier is restored, but viewNotifier still holds this
		// activity as a listener, so the override below still reaches onViewChanged.
		setContentView(R.layout.tingting_interact);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	private void superLoadPage(int mode) {
		super.loadPage(mode);
	}

	private void superHandleLoadResult(int mode, Message msg) {
		super.handleLoadResult(mode, msg);
	}
}
