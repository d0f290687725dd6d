package com.ralvano.ting.app.ui.setting;

final class PersonInforsRefreshTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final PersonInfors_ owner;

    PersonInforsRefreshTask(PersonInfors_ owner2, String tag, String key) {
        super(tag, 0, key);
        this.owner = owner2;
    }

    @Override // org.a.a.b
    public final void execute() {
        // Runs uploadHeadPortrait; any Throwable goes to the default uncaught exception handler
        // instead of rethrowing.
        try {
            this.owner.uploadHeadPortrait();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
