package com.ralvano.ting.app.ui.setting;

final class AppRecomendIndexedTask extends org.androidannotations.api.BackgroundExecutor.Task {
    /**
     * Page index fixed at construction and passed to the base loadRecommends; Throwables go to the default
     * uncaught handler.
     */
    private final int index;
    final AppRecomend_ owner;

    AppRecomendIndexedTask(AppRecomend_ appRecomend_, String id, String serial, int index) {
        super(id, 0, serial);
        this.owner = appRecomend_;
        this.index = index;
    }

    @Override // BackgroundExecutor.Task
    public final void execute() {
        try {
            AppRecomend_.callSuperLoadRecommends(this.owner, this.index);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
