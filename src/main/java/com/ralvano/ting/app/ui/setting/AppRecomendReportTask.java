package com.ralvano.ting.app.ui.setting;

final class AppRecomendReportTask extends org.androidannotations.api.BackgroundExecutor.Task {
    private final Long id;
    final AppRecomend_ owner;
    private final String source;
    private final String type;

    /**
     * After the two strings for the superclass come id, type and source, passed to the base reportRecommend in
     * that order.
     */
    AppRecomendReportTask(AppRecomend_ appRecomend_, String taskId, String serial, Long id, String type, String source) {
        super(taskId, 0, serial);
        this.owner = appRecomend_;
        this.id = id;
        this.type = type;
        this.source = source;
    }

    @Override // BackgroundExecutor.Task
    public final void execute() {
        try {
            AppRecomend_.callSuperReportRecommend(this.owner, this.id, this.type, this.source);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
