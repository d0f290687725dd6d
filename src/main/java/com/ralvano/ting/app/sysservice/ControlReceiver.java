/*
 * Turns the service's broadcast commands into player actions. Each branch edits the service's
 * shared playback state (play list, index, position, duration, stats flag and the static current
 * entry and URL), then hands off to playUrl, playEntry, playFromList or skipTrack. Most branches
 * call reportIfNeeded first, while position and currentEntry still describe the outgoing track, so
 * any listen report that is due belongs to that track.
 */
package com.ralvano.ting.app.sysservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.util.FileUtil;
import com.ralvano.ting.app.util.LogUtil;

/**
 * 播放命令广播接收器.
 * 
 */
final class ControlReceiver extends BroadcastReceiver {
	
	
	final MediaPlayService service;

	ControlReceiver(MediaPlayService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// 从Intent中获取播放命令
		String action = intent.getAction();
		if ("com.ralvano.ting.app.action.PLAY".equals(action)) {
			// 如果是播放命令，则从intent中收集url,利用播放器开始播放
			service.reportIfNeeded(1);

			Bundle bundle = intent.getExtras();
			// Direct URL playback drops the list and the current entry, so later reports see no
			// article and reportOnExit saves the no-story state.
			MediaPlayService.currentUrl = bundle.getString("url");
			MediaPlayService.currentEntry  = null;
			service.playList.clear();
			service.playUrl(MediaPlayService.currentUrl);

		} else if ("com.ralvano.ting.app.action.PAUSE".equals(action)) {
			// 如果是暂停命令，则暂停播放
			if (service.player != null) {
				service.player.pause();
				MediaPlayService.playState = 2;
			}
		} else if ("com.ralvano.ting.app.action.RESUME_PLAY".equals(action)) {
			// 如果是继续播放命令，则继续播放
			if (service.player != null) {
				service.player.start();
				MediaPlayService.playState = 3;
			}
		} else if ("com.ralvano.ting.app.action.PREVIOUS".equals(action)) {
			// 如果是上一曲命令
			service.reportIfNeeded(1);
			FileUtil.deleteDirectory("/YDCY/51ting/mp3/temp");
			if (service.playList != null && service.playList.size() > 0) {
				// Wraps backwards: with five entries, index 0 becomes 4.
				if (service.playIndex == 0) {
					service.playIndex = service.playList.size() - 1;
				} else {
					service.playIndex--;
				}
				// Re-arms reportIfNeeded so one listen report can be sent for the new track.
				service.statsPending = true;
				MediaPlayService.currentEntry  = service.playList.get(service.playIndex);
				service.position = 0;
				service.duration = 0;
				service.appContext.savePlayState("2", service.albumId, MediaPlayService.currentEntry.getId(),
						service.position);
				// The player must be reset to its idle state before playEntry can set a new data
				// source.
				service.player.reset();
				service.playEntry(MediaPlayService.currentEntry, 0, true);
			}
		} else if ("com.ralvano.ting.app.action.NEXT".equals(action)) {
			// 如果是下一曲命令
			service.reportIfNeeded(1);
			FileUtil.deleteDirectory("/YDCY/51ting/mp3/temp");
			service.skipTrack(1);
		} else if ("com.ralvano.ting.app.action.SEEK_BAR".equals(action)) {
			// 更新进度条
			try {
				int p = intent.getExtras().getInt("progress", 0);
				// Progress arrives as a percentage: 25 with a 200000 ms duration seeks to 50000
				// ms, and before any duration is known it seeks to 0.
				service.position = p * service.duration / 100;
				service.player.seekTo(service.position);
			} catch (Exception e) {
				LogUtil.logError("MediaPlayService", e.toString());
			}
		} else if ("com.ralvano.ting.app.action.UPDATE_PLAYING_LIST".equals(action)) {
			service.reportIfNeeded(1);
			// An album ID of 0 makes StatsUploadThread skip its upload.
			service.albumId = intent.getLongExtra("albumId", 0);
			service.playList.clear();
			service.playList.addAll(AppContext.getPlayList());
		} else if ("com.ralvano.ting.app.action.JUMP".equals(action)) {
			MediaPlayService.playState = 5;
			int index = intent.getIntExtra("position", 0);
			FileUtil.deleteDirectory("/YDCY/51ting/mp3/temp");
			MediaPlayService.currentUrl = "";
			service.position = 0;
			if (service.playList != null && service.playList.size() > 0 && service.playList.size() > index) {
				service.playIndex = index;
				MediaPlayService.currentEntry  = service.playList.get(index);
				service.appContext.savePlayState("2", service.albumId, MediaPlayService.currentEntry.getId(),
						service.position);
				service.player.reset();
				service.statsPending = true;
				service.playEntry(MediaPlayService.currentEntry, 0, true);
			}
		} else if ("com.ralvano.ting.app.action.JUMP_POSITION".equals(action)) {
			int index = intent.getIntExtra("position", 0);
			int curation = intent.getIntExtra("curation", 0);
			// Unlike JUMP, this prepares the entry at the given position without starting it.
			service.playFromList(index, curation);
		} else if ("com.ralvano.ting.app.action.BEFORE_DESTORY_ACTION".equals(action)) {
			// Saves the current story and position, then gives reportIfNeeded a last chance to
			// send.
			service.reportOnExit();
		}
	}
}
