package com.ralvano.ting.app.sysservice;

import android.media.MediaPlayer;

import com.ralvano.ting.app.util.LogUtil;

/**
 * Callback, called to indicate the error state of a MediaPlayer object.
 * 
 */

final class ErrorListener implements MediaPlayer.OnErrorListener {

	final MediaPlayService service;

	ErrorListener(MediaPlayService service) {
		this.service = service;
	}

	public final boolean onError(MediaPlayer mp, int what, int extra) {
		service.playable = false;
		LogUtil.logError("MediaPlayService", what + "_" + extra);
		return false;
	}

}
