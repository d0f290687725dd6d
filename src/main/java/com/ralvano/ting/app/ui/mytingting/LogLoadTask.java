/*
 * Background task that loads log data for a fragment at the index fixed when the task is built.
 * Any Throwable from the load goes to the default uncaught-exception handler rather than dying
 * silently on the worker thread.
 */
package com.ralvano.ting.app.ui.mytingting;

final class LogLoadTask extends org.androidannotations.api.BackgroundExecutor.Task {
    LogLoadTask(final TingTingLogFragment_ fragmentInstance, final String threadTag, final String taskName, final int index) {
        super(threadTag, 0, taskName);
        fragment = fragmentInstance;
        this.index = index;
    }

    @Override
    public void execute() {
        try {
            TingTingLogFragment_.callSuperLoadData(fragment, index);
        }
        catch (final Throwable exc) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exc);
        }
    }

    private final int index;

    final TingTingLogFragment_ fragment;
}
