/*
 * Reacts to the play-status broadcast by repainting Main's tab play icon and the tingting
 * fragment's banner button from MediaPlayService.playState. States 1 and 2 show the play image and
 * 3 shows pause; any other value leaves the tab icon as it was.
 */
package com.ralvano.ting.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.sysservice.MediaPlayService;

/**
 * 每一个Activity可以注册一个广播来接受通知的东西
 */
final class MusicStatusReceiver extends BroadcastReceiver {
	private MusicStatusReceiver(Main main) {
		mainActivity = main;
	}

	/* synthetic */
	MusicStatusReceiver(Main main, byte byte0) {
		this(main);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Comparing with lastPlayState skips repeated broadcasts that carry no change; the new
		// state is stored before repainting, so the next broadcast is compared against it.
		if ("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE".equals(intent .getAction()) && mainActivity.lastPlayState != MediaPlayService.playState) {
			mainActivity.lastPlayState = MediaPlayService.playState;
			if (MediaPlayService.playState == 1) {
				mainActivity.playViewIcon.setBackgroundResource(R.drawable.tab_play);
			} else if (MediaPlayService.playState == 2) {
				mainActivity.playViewIcon.setBackgroundResource(R.drawable.tab_play);
			} else if (MediaPlayService.playState == 3) {
				mainActivity.playViewIcon.setBackgroundResource(R.drawable.tab_pause);
			}

			// 修改正在播放专辑图表
			if ("1".equals(mainActivity.ac.getLastPlayType())) {
				// The fragment or its button may not exist yet, and this check keeps an early
				// broadcast from failing on null.
				if (mainActivity.tingtingFragment != null && mainActivity.tingtingFragment.playButton != null) {
					if (MediaPlayService.playState == 1) {
						mainActivity.tingtingFragment.playButton.setBackgroundResource(R.drawable.head_banner_play);
					} else if (MediaPlayService.playState == 2) {
						mainActivity.tingtingFragment.playButton.setBackgroundResource(R.drawable.head_banner_play);
					} else if (MediaPlayService.playState == 3) {
						mainActivity.tingtingFragment.playButton.setBackgroundResource(R.drawable.head_banner_pause);
					}
				}
			} else {
				// When the last play type is not "1", the banner shows play whatever state the
				// service reports.
				if (mainActivity.tingtingFragment != null && mainActivity.tingtingFragment.playButton != null) {
					mainActivity.tingtingFragment.playButton.setBackgroundResource(R.drawable.head_banner_play);
				}
			}
		}
	}

	final Main mainActivity;
}
