package com.ralvano.ting.app.ui.mytingting;

/**
 * Passes what to TingTingInteract_ through its static bridge when execute() runs.
 */
final class TingTingInteractBackgroundTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final TingTingInteract_ interact;
    private final int what;

    TingTingInteractBackgroundTask(TingTingInteract_ interact, String id, String serial, int what) {
        super(id, 0, serial);
        this.interact = interact;
        this.what = what;
    }

    @Override
    public final void execute() {
        try {
            TingTingInteract_.callSuperLoadPage(this.interact, this.what);
            return;
        } catch (Throwable throwable) {
            // Any Throwable goes to the default uncaught exception handler instead of propagating
            // out of execute().
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
