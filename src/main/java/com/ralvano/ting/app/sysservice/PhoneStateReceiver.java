/*
 * When a call rings or is answered, pauses the service's player if it is playing and records state
 * 2; returning to idle leaves the player as it is.
 */
package com.ralvano.ting.app.sysservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 打电话广播接收器.
 * 
 */
final class PhoneStateReceiver extends BroadcastReceiver {
	final MediaPlayService service;

	PhoneStateReceiver(MediaPlayService service) {
		this.service = service;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onReceive(Context context, Intent arg1) {
		// 通话中或来电时暂停播放
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
		// getCallState is deprecated on newer Android versions, hence the suppression.
		int callState = telephonyManager.getCallState();
		switch (callState) {
		case TelephonyManager.CALL_STATE_IDLE:
			if (service.player != null)
				;
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			// The isPlaying check leaves an already paused player and its state untouched.
			if (service.player != null && service.player.isPlaying()) {
				service.player.pause();
				MediaPlayService.playState = 2;
			}
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			if (service.player != null && service.player.isPlaying()) {
				service.player.pause();
				MediaPlayService.playState = 2;
			}
			break;
		default:
			break;
		}
	}
}
