package com.ralvano.ting.app.ui.play;

final class MusicPlaySeekTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final MusicPlay_ activity;
    private final long articleId;

    /**
     * Both strings go to the superclass unchanged; articleId is kept for loading its praise status.
     */
    MusicPlaySeekTask(MusicPlay_ activity, String id, String serial, long articleId) {
        super(id, 0, serial);
        this.activity = activity;
        this.articleId = articleId;
    }

    @Override
    public final void execute() {
        try {
            MusicPlay_.callSuperLoadPraiseStatus(activity, articleId);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
