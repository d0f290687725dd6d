/*
 * Supplies the view binding and threading for AlbumDetailActivity. onCreate routes view-listener
 * registration to bindingHelper, so the next setContentView calls onViewChanged. That call assigns
 * every view field, attaches click listeners to the views that exist and only then calls init.
 * loadAlbum is moved to a background task, and showPopular is re-posted to the main thread. The
 * base loadAlbum reaches showPopular through this override, so the count update always lands on
 * the UI thread.
 */
package com.ralvano.ting.app.ui.tingting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.ListenPopular;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Subclass that binds views after each setContentView, passes loadAlbum to BackgroundExecutor.execute as
 * AlbumDetailLoadTask, and posts showPopular to the main looper.
 */
public final class AlbumDetailActivity_ extends AlbumDetailActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	private final org.androidannotations.api.view.OnViewChangedNotifier bindingHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
	/**
	 * Bound to the main looper, so posted work runs on the UI thread no matter which thread posts
	 * it.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	// entry points for the posted runnable and the background task to reach the superclass work
	static void callSuperLoadAlbum(AlbumDetailActivity_ activity) {
		activity.superLoadAlbum();
	}

	static void callSuperShowPopular(AlbumDetailActivity_ activity, ListenPopular popular) {
		activity.superShowPopular(popular);
	}

	@Override
	public final void showPopular(ListenPopular popular) {
		// This may be called from the background load, so the UI update is posted rather than run
		// in place.
		handler.post(new AlbumDetailRunnable(this, popular));
	}

	@Override
	public final void onViewChanged(org.androidannotations.api.view.HasViews views) {
		amountText = (TextView) views.findViewById(R.id.tv_album_amount);
		detailStatusCountText = (TextView) views
				.findViewById(R.id.tv_album_detail_status_count);
		playVoiceStatusImage = (ImageView) views
				.findViewById(R.id.iv_play_voice_status);
		playNameText = (TextView) views.findViewById(R.id.tv_play_name);
		playNextButton = (ImageView) views.findViewById(R.id.iv_play_next);
		playButton = (ImageView) views.findViewById(R.id.iv_play);
		albumTypeText = (TextView) views.findViewById(R.id.tv_album_type);
		albumNameText = (TextView) views.findViewById(R.id.tv_album_name);
		studioAuthorText = (TextView) views
				.findViewById(R.id.tv_album_studio_author);
		lastUpdateText = (TextView) views
				.findViewById(R.id.tv_album_last_update);
		publishHouseText = (TextView) views
				.findViewById(R.id.tv_album_publish_house);
		introductionText = (TextView) views
				.findViewById(R.id.tv_album_introduction);
		authorText = (TextView) views.findViewById(R.id.tv_album_author);
		titleText = (TextView) views.findViewById(R.id.tv_title_text);
		View view = views.findViewById(R.id.bt_title_back);
		// Each listener is attached only when its view exists in the current layout.
		if (view != null)
			view.setOnClickListener(new AlbumDetailClickListener1(this));
		view = views.findViewById(R.id.iv_play);
		if (view != null)
			view.setOnClickListener(new AlbumDetailClickListener2(this));
		view = views.findViewById(R.id.iv_play_next);
		if (view != null)
			view.setOnClickListener(new AlbumDetailClickListener3(this));
		view = views.findViewById(R.id.rl_bottom_play);
		if (view != null)
			view.setOnClickListener(new AlbumDetailClickListener(this));
		// init runs last because it writes to titleText and the other fields assigned above.
		init();
	}

	@Override
	public final void loadAlbum() {
		BackgroundExecutor.execute(new AlbumDetailLoadTask(this, "", ""));
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	public final void onCreate(Bundle bundle) {
		// replaceNotifier returns the previous notifier, which is put back after super.onCreate so
		// that only registrations made during that call reach bindingHelper.
		org.androidannotations.api.view.OnViewChangedNotifier c1 = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(bindingHelper);
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		super.onCreate(bundle);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(c1);
		// Going through the overridden setContentView fires the binding, and with it init.
		setContentView(R.layout.album_detail);
	}

	@Override
	public final void setContentView(int i) {
		super.setContentView(i);
		// Every setContentView variant notifies, so onViewChanged, and with it init, runs again
		// each time the content is replaced.
		bindingHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		bindingHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	@Override
	public final void setContentView(View view,
			ViewGroup.LayoutParams layoutparams) {
		super.setContentView(view, layoutparams);
		bindingHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	/**
	 * This calls the base method directly, because calling loadAlbum would reach the background
	 * override and loop forever.
	 */
	private void superLoadAlbum() {
		super.loadAlbum();
	}

	/**
	 * This bypasses the override, because calling showPopular here would post another runnable
	 * instead of updating the view.
	 */
	private void superShowPopular(ListenPopular popular) {
		super.showPopular(popular);
	}
}
