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
    AppRecomendReportTask(AppRecomend_ appRecomend_, String str, String str2, Long l, String str3, String str4) {
        super(str, 0, str2);
        this.owner = appRecomend_;
        this.id = l;
        this.type = str3;
        this.source = str4;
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
