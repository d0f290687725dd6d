/*
 * Background task, queued with zero delay under the given id and serial, that calls the fragment's
 * loadBanner with the page fixed at construction and passes any throwable to the default uncaught
 * exception handler.
 */
package com.ralvano.ting.app.ui.tingting;

final class LoadBannerTask extends org.androidannotations.api.BackgroundExecutor.Task {
    private final TingTingFragment_ fragment;
    private final int page;

    LoadBannerTask(TingTingFragment_ fragment, String str, String str2, int position) {
        super(str, 0, str2);
        this.fragment = fragment;
        this.page = position;
    }

    @Override
    public void execute() {
        try {
            fragment.loadBanner(page);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
