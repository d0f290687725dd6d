/*
 * Dispatches splash messages on the handler's thread: code 1000 calls navigateNext on AppStart,
 * code 1001 calls openGuide, and other codes do nothing here.
 */
package com.ralvano.ting.app;

import android.os.Handler;
import android.os.Message;

final class StartHandler extends Handler {
	final AppStart appStart;

	StartHandler(AppStart appStart) {
		this.appStart = appStart;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			appStart.navigateNext();
			break;

		case 1001:
			appStart.openGuide();
			break;
		}

		super.handleMessage(msg);

	}
}
