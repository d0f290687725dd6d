/*
 * Prepared callback for list entries: seeks to the requested millisecond position, then either
 * starts playback with state 3 and an immediate status update, or leaves the player paused there
 * with state 2.
 */
package com.ralvano.ting.app.sysservice;

import android.media.MediaPlayer;

/**
 * 定位播放
 */
final class SeekOnPreparedListener implements MediaPlayer.OnPreparedListener {

	final MediaPlayService service;
	private final boolean autoPlay;
	private final int seekPosition;

	SeekOnPreparedListener(MediaPlayService service, boolean play, int seek) {
		this.service = service;
		this.autoPlay = play;
		this.seekPosition = seek;
	}

	public final void onPrepared(MediaPlayer mp) {
		if (autoPlay) {
			MediaPlayService.playState = 3;
			mp.seekTo(seekPosition);
			mp.start();
			service.progressHandler.sendEmptyMessage(1);
		} else {
			// 在播放器中设置未播放
			mp.seekTo(seekPosition);
			MediaPlayService.playState = 2;
		}
	}
}
