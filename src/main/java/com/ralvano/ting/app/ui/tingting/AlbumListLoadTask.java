/*
 * Runs the list activity's base loadAlbums with a fixed page argument as an executor task,
 * identified by the given id and thread name.
 */
package com.ralvano.ting.app.ui.tingting;

final class AlbumListLoadTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final AlbumListActivity_ activity;

    /**
     * The page argument passed to the base loadAlbums when the task runs.
     */
    private final int page;
    
    AlbumListLoadTask(final AlbumListActivity_ activity, final java.lang.String what, final java.lang.String threadName, final int page) {
        // A delay of 0 lets the task start as soon as the executor picks it up.
        super(what, 0, threadName);
        this.activity = activity;
        this.page = page;
    }
    @Override
    public final void execute() {
        try {
            AlbumListActivity_.callSuperLoadAlbums(activity, page);
            return;
        } catch (final Throwable t) {
            // Any Throwable from the load is passed to the default uncaught-exception handler for
            // the current thread rather than escaping execute.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), 
                t);
        }
    }
}
