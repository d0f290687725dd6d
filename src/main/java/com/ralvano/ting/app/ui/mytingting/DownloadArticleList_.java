/*
 * Subclass that adds view binding, click listeners and threading to DownloadArticleList. onCreate
 * installs contextHolder and sets the layout, which triggers onViewChanged to look up the views,
 * attach listeners and call setupViews. loadArticles and loadGroups no longer run their bodies on
 * the caller's thread; each hands a task to BackgroundExecutor. onArticlesLoaded and
 * onGroupsLoaded post runnables to uiHandler. The base bodies stay reachable through the static
 * super... helpers, which call the private callSuper... methods.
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
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.widget.PullToRefreshExpandableListView;
import com.ralvano.ting.app.widget.PullToRefreshListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Wires the views and moves loading off the UI thread. Loads are handed to BackgroundExecutor.execute, and their
 * results are posted back to the main looper.
 */
public final class DownloadArticleList_ extends DownloadArticleList implements
		org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	private final org.androidannotations.api.view.OnViewChangedNotifier contextHolder = new org.androidannotations.api.view.OnViewChangedNotifier();
	/**
	 * Bound to the main looper at construction, so posts land on the UI thread no matter which
	 * thread calls the on...Loaded overrides.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper());

	// Let the background and UI tasks reach the superclass implementations
	static void superLoadGroups(DownloadArticleList_ activity, long id, int mode) {
		activity.callSuperLoadGroups(id, mode);
	}

	static void superOnGroupsLoaded(DownloadArticleList_ activity, Message msg,
			List downloads) {
		activity.callSuperOnGroupsLoaded(msg, downloads);
	}

	static void superLoadArticles(DownloadArticleList_ activity, long id, int mode) {
		activity.callSuperLoadArticles(id, mode);
	}

	static void superOnArticlesLoaded(DownloadArticleList_ activity,
			Message msg, List downloads) {
		activity.callSuperOnArticlesLoaded(msg, downloads);
	}

	@Override
	public final void loadArticles(long downloadAlbumId, int mode) {
		// Returns at once; the base body, with its repository reads, does not run on this thread.
		BackgroundExecutor.execute(new LoadDownloadsTask(this, "", "", downloadAlbumId, mode));
	}

	@Override
	public final void onArticlesLoaded(Message msg, List<DownloadTask> downloads) {
		// Posting here means the base method's view updates run on the main thread, even when it
		// is called from the background load.
		uiHandler.post(new ShowDownloadsRunnable(this, msg, downloads));
	}

	@Override
	public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		// These lookups are not null-checked, and setupViews, called last, dereferences several of
		// them, so the layout must contain these ids.
		loadingView = (ImageView) hasViews.findViewById(R.id.iv_loading);
		saveButton = (Button) hasViews.findViewById(R.id.bt_title_save);
		titleText = (TextView) hasViews.findViewById(R.id.tv_title_text);
		playNextButton = (ImageView) hasViews.findViewById(R.id.iv_play_next);
		playButton = (ImageView) hasViews.findViewById(R.id.iv_play);
		expandListView = (PullToRefreshExpandableListView) hasViews
				.findViewById(R.id.expand_lv_albums);
		albumListView = (PullToRefreshListView) hasViews.findViewById(R.id.lv_albums);
		playName = (TextView) hasViews.findViewById(R.id.tv_play_name);
		playVoiceStatus = (ImageView) hasViews
				.findViewById(R.id.iv_play_voice_status);
		
		// Each click listener is attached only when its view exists in the layout.
		View bt_title_back = hasViews.findViewById(R.id.bt_title_back);
		if (bt_title_back != null) {
			bt_title_back.setOnClickListener(new ToolbarClickListener(this));
		}
		View bt_title_save = hasViews.findViewById(R.id.bt_title_save);
		if (bt_title_save != null) {
			bt_title_save.setOnClickListener(new PlaybackClickListener(this));
		}
		View iv_play = hasViews.findViewById(R.id.iv_play);
		if (iv_play != null) {
			iv_play.setOnClickListener(new CoverClickListener(this));
		}
		View iv_play_next = hasViews.findViewById(R.id.iv_play_next);
		if (iv_play_next != null) {
			iv_play_next.setOnClickListener(new SubscribeClickListener(this));
		}
		View rl_bottom_play = hasViews.findViewById(R.id.rl_bottom_play);
		if (rl_bottom_play != null) {
			rl_bottom_play.setOnClickListener(new ShareClickListener(this));
		}
		// Must follow the lookups above, because it uses titleText, saveButton and both list
		// views.
		setupViews();
	}

	@Override
	public final void loadGroups(long downloadAlbumId, int mode) {
		// Like loadArticles, this only schedules the task and returns.
		BackgroundExecutor.execute(new LoadArticlesTask(this, "", "", downloadAlbumId, mode));
	}

	@Override
	public final void onGroupsLoaded(Message msg, List<List<DownloadTask>> downloads) {
		uiHandler.post(new ShowArticlesRunnable(this, msg, downloads));
	}

	@Override
	public final View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	public final void onCreate(Bundle b) {
		// The value returned by OnViewChangedNotifier.replaceNotifier is restored right after super.onCreate, so the swap covers
		// only that call.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(contextHolder);
		// Registered while contextHolder is the current notifier, which links this listener to
		// contextHolder.
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		super.onCreate(b);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set after onCreate has returned; the override below then calls
		// contextHolder.notifyViewChanged.
		setContentView(R.layout.article_list);
	}

	@Override
	public final void setContentView(final int layoutID) {
		super.setContentView(layoutID);
		// Every setContentView variant calls contextHolder.notifyViewChanged only after the content is set, so the
		// views can be found.
		contextHolder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	@Override
	public final void setContentView(final View view) {
		super.setContentView(view);
		contextHolder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	@Override
	public final void setContentView(final View view,
			final ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		contextHolder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	/**
	 * A static method cannot call super, so each static super... helper goes through one of these
	 * private bridges.
	 */
	private void callSuperLoadGroups(long id, int mode) {
		super.loadGroups(id, mode);
	}

	private void callSuperOnGroupsLoaded(Message msg, List downloads) {
		super.onGroupsLoaded(msg, downloads);
	}

	private void callSuperLoadArticles(long id, int mode) {
		super.loadArticles(id, mode);
	}

	private void callSuperOnArticlesLoaded(Message msg, List downloads) {
		super.onArticlesLoaded(msg, downloads);
	}
}
