package com.ralvano.ting.app.ui.search;

/**
 * Captures a search request (type, condition, page) so it can run later through execute().
 */
final class SearchAlbumsTask extends org.androidannotations.api.BackgroundExecutor.Task {
	final SearchList_ activity;
	private final int type;
	private final String condition;
	private final int page;

	SearchAlbumsTask(SearchList_ activity, String id, String serial,
			int type, String condition, int page) {
		super(id, 0, serial);
		this.activity = activity;
		this.type = type;
		this.condition = condition;
		this.page = page;
	}

	@Override
	public final void execute() {
		// Any Throwable goes to the default uncaught-exception handler instead of leaving execute().
		try {
			SearchList_.callSuperFetchAlbums(activity, type, condition, page);
		} catch (Throwable exception) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), exception);
		}
	}
}
