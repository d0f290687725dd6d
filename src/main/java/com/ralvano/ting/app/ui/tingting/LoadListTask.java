package com.ralvano.ting.app.ui.tingting;

/**
 * Calls the fragment's reloadFilterLabels; any throwable is passed to the default uncaught handler.
 */
final class LoadListTask extends org.androidannotations.api.BackgroundExecutor.Task {
    private final TingTingFragment_ fragment;

    LoadListTask(TingTingFragment_ fragment, String str, String str2) {
        super(str, 0, str2);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            fragment.reloadFilterLabels();
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
