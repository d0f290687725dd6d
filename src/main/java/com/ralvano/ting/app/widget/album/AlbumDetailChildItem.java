/*
 * Shows one story row on the album detail screen, binds its views through the AndroidAnnotations
 * notifier, and reroutes two inherited operations onto other threads. create() builds the view and
 * calls onFinishInflate, which inflates album_detail_child_item once and fires the notifier so
 * that onViewChanged fills the inherited view fields before the superclass finishes its own setup.
 * Deleting a download runs on the shared TaskExecutor pool, while posted status messages are sent
 * back to the main looper for the superclass to handle.
 */
package com.ralvano.ting.app.widget.album;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.ting.app.AppContext_;
import com.ralvano.ting.app.R;

import org.valtelor.task.Task;
import org.valtelor.task.TaskExecutor;

/** 专辑详情页面故事项 */
public final class AlbumDetailChildItem extends UnitChildItemView implements org.androidannotations.api.view.OnViewChangedListener {

	/** 是否绑定View */
	private boolean inflated = false;

	/** 视图绑定 */
	private final org.androidannotations.api.view.OnViewChangedNotifier inflater = new org.androidannotations.api.view.OnViewChangedNotifier();

	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private AlbumDetailChildItem(Context context) {
		super(context);
		// The notifier is swapped in only while registering, so this view listens on its own
		// notifier, and the previous one is restored afterwards for whatever is built next.
		org.androidannotations.api.view.OnViewChangedNotifier old = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.inflater);
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		this.appContext = AppContext_.getInstance();
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(old);
	}

	/** 初始化故事项 */
	public static UnitChildItemView create(Context context) {
		AlbumDetailChildItem instance = new AlbumDetailChildItem(context);
		// The view is built in code rather than inflated from XML, so the framework does not call
		// onFinishInflate here and it has to be called explicitly.
		instance.onFinishInflate();
		return instance;
	}

	/** 删除故事的下载任务和记录 */
	@Override
	public void deleteArticleDownload(final long albumId, final Long unitId, final long articleId) {
		// Empty group and tag leave both null in Task, so the executor does not queue this task
		// and runs it directly on the pool.
		TaskExecutor.submit(new Task("", "") {
			@Override
			public void doWork() {
				try {
					AlbumDetailChildItem.super.deleteArticleDownload(albumId, unitId, articleId);
				} catch (Throwable e) {
					// Submitting to the pool wraps the task in a Future that would hold the error
					// unseen, so errors are handed to the default handler instead.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
							Thread.currentThread(), e);
				}
			}
		});
	}
	
	@Override
	public void postMessage(final Message msg) {
		// Messages may come from the deletion running on a pool thread, so handling is moved to
		// the main looper.
		mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				AlbumDetailChildItem.super.postMessage(msg);
			}
		});
	}

	/** 绑定View */
	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
		this.iv_unit_item_download = (ImageView) finder
				.findViewById(R.id.iv_article_item_download);
		this.tv_unit_item_title = (TextView) finder.findViewById(R.id.tv_article_item_title);
		this.tv_unit_item_download_progress = (TextView) finder
				.findViewById(R.id.tv_article_item_download_progress);
		this.tv_unit_item_content = (TextView) finder
				.findViewById(R.id.tv_article_item_content);
	}

	/** 绑定View */
	@Override
	public void onFinishInflate() {
		// The flag keeps a second onFinishInflate call from inflating the layout again and adding
		// duplicate children.
		if (!inflated) {
			inflated = true;
			inflate(this.getContext(), R.layout.album_detail_child_item, this);
			// This fires onViewChanged on this view, so the four view fields are set before
			// super.onFinishInflate runs.
			inflater.notifyViewChanged(new ViewFinder(this));
		}
		super.onFinishInflate();
	}
}
