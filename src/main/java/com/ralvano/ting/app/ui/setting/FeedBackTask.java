/*
 * Background task that runs FeedBack_.callSuperSubmitFeedback for one FeedBack_, with 0 as the
 * second constructor argument. Anything the submission throws is handed to the default uncaught
 * exception handler rather than escaping execute.
 */
package com.ralvano.ting.app.ui.setting;

final class FeedBackTask
        extends org.androidannotations.api.BackgroundExecutor.Task {

    final FeedBack_ feedBack;

    FeedBackTask(FeedBack_ feedBack, String name, String description) {
        super(name, 0, description);
        this.feedBack = feedBack;
    }

    @Override
    public void execute() {
        try {
            FeedBack_.callSuperSubmitFeedback(feedBack);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

}
