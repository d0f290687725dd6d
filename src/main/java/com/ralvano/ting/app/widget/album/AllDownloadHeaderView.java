/*
 * Base header for a download list that acts at once on a flat task list and on a list of task
 * groups. pauseAll cancels every task and then calls showPausedToast; startAll sets task status
 * and hands each task to DownloadManager, calling handleMessage before and after. handleMessage
 * and showPausedToast are hooks that a subclass can move onto the main thread, and bindHeader
 * needs the views and image settings that a subclass assigns.
 */
package com.ralvano.ting.app.widget.album;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.download.DownloadManager;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.MyDownload;

import java.util.ArrayList;
import java.util.List;

public class AllDownloadHeaderView extends LinearLayout {

	ImageView bannerImage;
	TextView titleView;
	LinearLayout myDownloadLayout;
	LinearLayout ttingtingLayout;
	TextView contentView;
	ImageView pauseButton;
	LinearLayout filterLayout;
	ImageView startButton;

	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	private List<DownloadTask> tasks = new ArrayList<DownloadTask>();
	private List<List<DownloadTask>> taskGroups = new ArrayList<List<DownloadTask>>();
	private MyDownload ownerEntity;
	AppContext appContext;
	DownloadManager downloadManager;

	public AllDownloadHeaderView(Context context) {
		super(context);
		downloadManager = DownloadManager.getInstance(context);
	}

	/**
	 * Flat tasks are cancelled before grouped ones; a null list is skipped and an empty one
	 * cancels nothing, but the toast is shown either way.
	 */
	void pauseAll() {
		if (tasks != null) {
			for (DownloadTask t : tasks) {
				downloadManager.cancelDownload(t);
			}
		}
		if (taskGroups != null) {
			for (List<DownloadTask> group : taskGroups) {
				for (DownloadTask t : group) {
					downloadManager.cancelDownload(t);
				}
			}
		}
		showPausedToast();
	}

	final void startAll(String startMsg) {
		// download all now
		handleMessage(1, startMsg);
		if (tasks != null) {
			for (DownloadTask t : tasks) {
				// A task at status 5 keeps it and every other task is set to 2; either way, each
				// one is passed to startDownload.
				if (t.getStatus() != 5)
					t.setStatus(2);
				downloadManager.startDownload(ownerEntity, t,
						appContext.itemCache);
			}
		}
		if (taskGroups != null) {
			for (List<DownloadTask> group : taskGroups) {
				for (DownloadTask t : group) {
					if (t.getStatus() != 5)
						t.setStatus(2);
					downloadManager.startDownload(ownerEntity, t,
							appContext.itemCache);
				}
			}
		}
		// set message
		handleMessage(153, startMsg);
	}

	void handleMessage(int status, String statusMsg) {
		// do nothing
	}

	void showPausedToast() {
		Toast.makeText(getContext(),
				this.getResources().getString(R.string.all_download_pause),
				Toast.LENGTH_SHORT).show();
	}

	public final void bindHeader(String bannerUrl, String title, String summary) {
		imageLoader.displayImage(bannerUrl, bannerImage, displayOptions);
		titleView.setText(title);
		contentView.setText(summary);
	}

	/**
	 * Keeps the caller's lists rather than copies, so later changes to them show up in pauseAll
	 * and startAll. Either list may be null.
	 */
	public final void setTasks(List<DownloadTask> tasks,
			List<List<DownloadTask>> taskGroups) {

		this.tasks = tasks;
		this.taskGroups = taskGroups;
	}

}
