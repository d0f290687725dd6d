package com.ralvano.ting.app.ui.tingting;

/**
 * Calls loadAlbumPage with the page and filter fixed at construction; throwables go to the default
 * uncaught handler.
 */
final class LoadTask2 extends org.androidannotations.api.BackgroundExecutor.Task {
    private final TingTingFragment_ fragment;
    private final int page;
    private final String filter;

    LoadTask2(TingTingFragment_ fragment, String str, String str2, int page, String filter) {
        super(str, 0, str2);
        this.fragment = fragment;
        this.page = page;
        this.filter = filter;
    }

    @Override
    public void execute() {
        try {
            fragment.loadAlbumPage(page, filter);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
