/*
 * Buffering-progress callback that MediaPlayService attaches to its MediaPlayer in onCreate,
 * holding a reference to that owning service.
 */
package com.ralvano.ting.app.sysservice;

import android.media.MediaPlayer;

/**
 * 缓存更新处理.
 * 
 */
final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final MediaPlayService service;

	BufferingListener(MediaPlayService service) {
		this.service = service;
	}

	public final void onBufferingUpdate(MediaPlayer mp, int percent) {

	}
}
