package com.ralvano.ting.app.sysservice;

import android.media.MediaPlayer;

import com.ralvano.ting.app.util.FileUtil;
import com.ralvano.ting.app.util.LogUtil;

/**
 * This callback is called when the end of a media source has been reached
 * during playback.
 * 
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final MediaPlayService service;

	CompletionListener(MediaPlayService service) {
		this.service = service;
	}

	public final void onCompletion(MediaPlayer mp) {
		if (service.playable) {
			LogUtil.logError("MediaPlayService", "执行完成");
			FileUtil.deleteDirectory("/YDCY/51ting/mp3/temp");
			MediaPlayService.playState = 4;
			service.reportIfNeeded(4);
			// 根据用户设定决定是否播放下一首
			if (service.appContext.isCyclePlay()) {
				service.skipTrack(2);
			}
		}
	}
}
