/*
 * Keeps the download article screen in step with three broadcasts. A play-status update sets the
 * track name and switches the play button and voice animation by playState. A progress broadcast
 * writes the total size onto the task with the matching URL and refreshes the adapter in use. A
 * reload request reloads groups or the flat list in mode 1.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.sysservice.MediaPlayService;

import java.util.List;

final class PlayStatusReceiver extends BroadcastReceiver {
	private PlayStatusReceiver(final DownloadArticleList downloadArticleList) {
		activity = downloadArticleList;
	}

	// package-visible entry point for the activity, as the main constructor is private
	PlayStatusReceiver(final DownloadArticleList downloadArticleList, final byte marker) {
		this(downloadArticleList);
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		if ("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE".equals(action)) {
			// With no article, the welcome text is shown.
			Article soundInfo = (Article) intent.getSerializableExtra("article");
			if (soundInfo != null) {
				activity.playName.setText(soundInfo.getArticleName());
			} else {
				activity.playName.setText(R.string.app_welcom);
			}
			
			// States 1 and 2 show play with the animation stopped, and 3 shows pause with it
			// running. Any other state leaves the controls as they are.
			if (MediaPlayService.playState == 1) {
				AppUtils.stopAnimation(activity.playVoiceStatus);
				activity.playButton.setImageResource(R.drawable.play);
			} else if (MediaPlayService.playState == 2) {
				AppUtils.stopAnimation(activity.playVoiceStatus);
				activity.playButton.setImageResource(R.drawable.play);
			} else if (MediaPlayService.playState == 3) {
				AppUtils.startAnimation(activity.playVoiceStatus);
				activity.playButton.setImageResource(R.drawable.pause);
			} else {
				int state = MediaPlayService.playState;
			}
		} else if ("com.ralvano.lago.app.download.progress.action".equals(action)) {
			String downloadUrl = intent.getStringExtra("url");
			// A missing totalSize becomes 0, which ChildClickListener treats as no known size.
			long totalSize = intent.getLongExtra("totalSize", 0);

			// isShowUnit picks between the grouped task lists and the flat list, so the search
			// runs over the data behind the adapter in use.
			if (activity.album.isShowUnit() == true) {
				for (List<DownloadTask> downloads : activity.downloadGroups) {
					for (DownloadTask download : downloads) {
						// Only the first task with this URL is updated, and the return ends the
						// whole search.
						if (download.getUrl().equals(downloadUrl)) {
							download.setSize(totalSize);

							if (activity.expandAdapter != null) {
								activity.expandAdapter.notifyDataSetChanged();
							}
							return;
						}
					}
				}
			} else {
				for (DownloadTask download : activity.downloadItems) {
					if (download.getUrl().equals(downloadUrl)) {
						download.setSize(totalSize);

						if (activity.listAdapter != null) {
							activity.listAdapter.notifyDataSetChanged();
						}
						return;
					}
				}			
			}
		} else if ("com.ralvano.lago.app.reload.download.action".equals(action)) {
			// Without a download record there is no id to reload by, so the request is ignored.
			if (activity.downloadInfo != null) {
				if (activity.album.isShowUnit() == true) {
					activity.loadGroups(activity.downloadInfo.getId().longValue(), 1);
				} else {
					activity.loadArticles(activity.downloadInfo.getId().longValue(), 1);
				}
			}
		}
	}
	
	final DownloadArticleList activity;
}
