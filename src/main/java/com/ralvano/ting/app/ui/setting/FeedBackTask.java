package com.ralvano.ting.app.ui.setting;

/**
 * Runs FeedBack_'s work under the given name and description.
 */
final class FeedBackTask
        extends org.a.a.b {

    final FeedBack_ feedBack;

    FeedBackTask(FeedBack_ feedBack, String name, String description) {
        super(name, description);
        this.feedBack = feedBack;
    }

    @Override
    public void a() {
        try {
            FeedBack_.access$3800(feedBack);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

}
