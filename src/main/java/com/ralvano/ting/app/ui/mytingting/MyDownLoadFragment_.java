/*
 * Subclass that supplies the root view, the view lookups and the threading for MyDownLoadFragment.
 * onCreateView inflates the layout when the base returns none, and onViewCreated notifies
 * contextHolder. onViewChanged then assigns the three views and calls initViews. loadDownloads and
 * deleteDownload hand tasks to BackgroundExecutor, while onDownloadsLoaded and handleDeleteResult
 * post runnables to uiHandler so the base view updates run on the main thread. The base bodies
 * stay reachable through the static super... helpers.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralvano.ting.app.R;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs loading and deletion on tasks handed to BackgroundExecutor.execute, and posts their results to the main thread.
 */
public final class MyDownLoadFragment_ extends MyDownLoadFragment implements
		org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	private View rootView;
	private final org.androidannotations.api.view.OnViewChangedNotifier contextHolder = new org.androidannotations.api.view.OnViewChangedNotifier();
	private Handler uiHandler = new Handler(Looper.getMainLooper());

	// Let the background and UI tasks reach the superclass implementations
	static void superLoadDownloads(MyDownLoadFragment_ fragment) {
		fragment.callSuperLoadDownloads();
	}

	static void superOnDownloadsLoaded(MyDownLoadFragment_ fragment, Message msg) {
		fragment.callSuperOnDownloadsLoaded(msg);
	}

	static void superDeleteDownload(MyDownLoadFragment_ fragment,
			Long downloadAlbumId, long songAlbumId, int position) {
		fragment.callSuperDeleteDownload(downloadAlbumId, songAlbumId, position);
	}

	static void superHandleDeleteResult(MyDownLoadFragment_ fragment, Message msg) {
		fragment.callSuperHandleDeleteResult(msg);
	}

	@Override
	public final void onDownloadsLoaded(Message msg) {
		// Posts rather than runs, since it can be called from the background load.
		uiHandler.post(new MyDownLoadMessageTask(this, msg));
	}

	@Override
	public final void deleteDownload(Long downloadAlbumId, long songAlbumId,
			int position) {
		BackgroundExecutor.execute(new DownloadPageBackgroundTask(this, "", "", downloadAlbumId,
				songAlbumId, position));
	}

	@Override
	public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		emptyView = (ImageView) hasViews.findViewById(R.id.iv_my_download_loading_none);
		gridContainer = (PullToRefreshGridView) hasViews.findViewById(R.id.gv_my_down_load);
		loadingView = (ImageView) hasViews.findViewById(R.id.iv_my_download_loading);
		// initViews uses gridContainer, so it must follow the lookups.
		initViews();
	}

	@Override
	public final void handleDeleteResult(Message msg) {
		uiHandler.post(new DownloadMessageRunnable(this, msg));
	}

	@Override
	public final void loadDownloads() {
		// The base onResume and onHiddenChanged call this override, so their reloads also run off
		// the UI thread.
		BackgroundExecutor.execute(new DownloadBackgroundTask(this, "", ""));
	}

	@Override
	public final View findViewById(int id) {
		// Returns null until onCreateView has stored the root view.
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public final void onCreate(Bundle b) {
		// The previous value returned by OnViewChangedNotifier.replaceNotifier is restored right after super.onCreate.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(contextHolder);
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		super.onCreate(b);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup viewGroup, Bundle b) {
		rootView = super.onCreateView(inflater, viewGroup, b);

		// The base class does not override onCreateView, and Fragment's default returns null, so
		// this inflates my_download_layout without attaching it to viewGroup.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.my_download_layout,
					viewGroup, false);
		}

		return rootView;
	}

	@Override
	public final void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		// Runs after the root view is stored, so the lookups in onViewChanged can find their
		// views.
		contextHolder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	/**
	 * A static method cannot call super, so the static helpers reach the base methods through
	 * these private bridges.
	 */
	private void callSuperLoadDownloads() {
		super.loadDownloads();
	}

	private void callSuperOnDownloadsLoaded(Message msg) {
		super.onDownloadsLoaded(msg);
	}

	private void callSuperDeleteDownload(Long downloadAlbumId, long songAlbumId,
			int position) {
		super.deleteDownload(downloadAlbumId, songAlbumId, position);
	}

	private void callSuperHandleDeleteResult(Message msg) {
		super.handleDeleteResult(msg);
	}
}
