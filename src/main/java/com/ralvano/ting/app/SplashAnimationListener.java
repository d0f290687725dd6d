/*
 * Listens for the end of a splash animation and posts a message code to the AppStart handler,
 * choosing 1001 or 1000 by comparing the installed version code with a stored version value.
 */
package com.ralvano.ting.app;

import android.view.animation.Animation;

import com.ralvano.ting.app.player.AppUtils;

final class SplashAnimationListener implements
		android.view.animation.Animation.AnimationListener {
	final AppStart appStart;

	SplashAnimationListener(AppStart appStart) {
		this.appStart = appStart;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		// A version code above appStart.firstVersion posts 1001, which leads to openGuide; an
		// equal or lower code posts 1000, which leads to navigateNext.
		if (AppUtils.getVersionCode(appStart) > appStart.firstVersion) {
			appStart.handler.sendEmptyMessage(1001);
		} else {
			appStart.handler.sendEmptyMessage(1000);
		}

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
