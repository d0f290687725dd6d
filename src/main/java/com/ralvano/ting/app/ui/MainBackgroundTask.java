/*
 * Runs Main_.callSuperRestorePlayingList for the given activity as a background executor task with
 * zero delay, sending any Throwable to the thread's default uncaught exception handler.
 */
package com.ralvano.ting.app.ui;

import org.androidannotations.api.BackgroundExecutor;

final class MainBackgroundTask extends BackgroundExecutor.Task {

	MainBackgroundTask(Main_ main_, String string, String s) {
		super(string, 0, s);
		mainActivity = main_;
	}

	@Override
	public final void execute() {
		try {
			Main_.callSuperRestorePlayingList(mainActivity);
		} catch (Throwable throwable) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), throwable);
		}
	}

	final Main_ mainActivity;
}
