/*
 * Prepared callback for direct URL playback: marks state 3, starts the player and triggers a
 * status broadcast at once.
 */
package com.ralvano.ting.app.sysservice;

import android.media.MediaPlayer;

/**
 * 准备完成后直接播放
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {

	final MediaPlayService service;

	PreparedListener(MediaPlayService service) {
		this.service = service;
	}

	public final void onPrepared(MediaPlayer mp) {
		MediaPlayService.playState = 3;
		mp.start();
		service.progressHandler.sendEmptyMessage(1);
	}
}
