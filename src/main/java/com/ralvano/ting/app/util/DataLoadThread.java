/*
 * Fetches version info on a background thread and posts it to the handler supplied by
 * UpdateManager. On success the message carries what = 1 and the VersionInfo as obj. If ApiClient
 * throws CrashReporter, the message is still sent with what 0 and obj null, so the failure reaches
 * the handler too.
 */
package com.ralvano.ting.app.util;

import android.os.Handler;
import android.os.Message;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.api.ApiClient;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.VersionInfo;

/**
 * 
 * @title DataLoadThread
 * @description 后台获取版本信息并通过Handler发送结果
 * 
 */
final class DataLoadThread extends Thread {
	private final Handler handler;
	final UpdateManager host;

	DataLoadThread(UpdateManager host, Handler handler) {
		this.host = host;
		this.handler = handler;
	}

	@Override
    public final void run() {
		VersionInfo data = null;
		Message msg = new Message();
		try {
			AppContext appContext = (AppContext) host.context
					.getApplicationContext();
			data = ApiClient.fetchVersionInfo(appContext);
			msg.what = 1;
			msg.obj = data;
		} catch (CrashReporter e) {
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}
}
