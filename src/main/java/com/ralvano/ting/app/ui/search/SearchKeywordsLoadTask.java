package com.ralvano.ting.app.ui.search;

/**
 * Runs the keyword load later through execute(). Any Throwable goes to the default uncaught-exception
 * handler.
 */
final class SearchKeywordsLoadTask extends org.androidannotations.api.BackgroundExecutor.Task {
	final SearchList_ activity;

	SearchKeywordsLoadTask(SearchList_ activity, String condition1,
			String condition2) {
		super(condition1, 0, condition2);
		this.activity = activity;
	}

	@Override
	public final void execute() {
		try {
			SearchList_.callSuperLoadKeywords(activity);
		} catch (Throwable exception) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), exception);
		}
	}
}
