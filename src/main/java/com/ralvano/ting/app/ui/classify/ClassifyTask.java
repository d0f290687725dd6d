package com.ralvano.ting.app.ui.classify;

/**
 * Runs the fetch for the stored fragment, index and label on whatever thread invokes execute(); the
 * strings passed to super are kept by the base type.
 */
final class ClassifyTask extends org.androidannotations.api.BackgroundExecutor.Task {

	final ClassifyFragment_ fragment;
	private final int index;
	private final String label;

	ClassifyTask(ClassifyFragment_ fragment, String string, String string2,
			int i, String string3) {
		super(string, 0, string2);
		this.fragment = fragment;
		this.index = i;
		this.label = string3;
	}

	@Override
	public final void execute() {
		try {
			// Runs the superclass implementation, not the scheduling override
			ClassifyFragment_.superFetchTopics(fragment, index, label);
		} catch (Throwable e) {
			// Passes any failure to the default uncaught-exception handler, so it is reported
			// rather than lost inside the task.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}
}
