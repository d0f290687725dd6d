/*
 * Self-rescheduling status loop: each message reads position and duration from the player while it
 * plays, broadcasts them with the current entry, then queues the next message one second later.
 */
package com.ralvano.ting.app.sysservice;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * When playing the media, update the current time field too.
 * 
 */
final class PlayStatusHandler extends Handler {

	final MediaPlayService service;

	PlayStatusHandler(MediaPlayService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {

		// 获取当前的位置和总时间
		if (service.player != null && service.player.isPlaying()) {
			// While paused, the last values are kept, so listeners keep seeing the frozen
			// position.
			service.position = service.player.getCurrentPosition();
			service.duration = service.player.getDuration();
		}

		// 向外发出广播，通知当前的播放状态
		Intent intent = new Intent("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE");
		intent.putExtra("currentPosition", service.position);
		intent.putExtra("duration", service.duration);
		intent.putExtra("article", MediaPlayService.currentEntry);
		// Limits delivery to receivers in this app.
		intent.setPackage(service.getPackageName());
		
		service.sendBroadcast(intent);

		// 设定下一次更新：每秒一次，只保留一条更新（onPrepared会再发起一条）
		service.progressHandler.removeMessages(1);
		service.progressHandler.sendEmptyMessageDelayed(1, 1000);
	}
}
