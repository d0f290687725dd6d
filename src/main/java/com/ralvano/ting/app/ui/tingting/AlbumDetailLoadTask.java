/*
 * Runs the detail activity's base album-loading step as an executor task, identified by the given
 * id and thread name and started with no delay.
 */
package com.ralvano.ting.app.ui.tingting;

final class AlbumDetailLoadTask extends org.androidannotations.api.BackgroundExecutor.Task {
	
	final AlbumDetailActivity_ activity;
	AlbumDetailLoadTask(final AlbumDetailActivity_ activity, final java.lang.String what, final java.lang.String threadName) {
		super(what, 0, threadName);
		this.activity = activity;
	}
	@Override
	public final void execute() {
		// The load runs inside a try so that any Throwable is routed to the default
		// uncaught-exception handler for the current thread rather than leaving execute.
		try {
			AlbumDetailActivity_.callSuperLoadAlbum(activity);
			return;
		} catch (final Throwable t) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), 
				t);
		}
	}
}
