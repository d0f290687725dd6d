package com.ralvano.ting.app.ui.setting;

final class PersonInforsRefreshTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final PersonInfors_ owner;

    PersonInforsRefreshTask(PersonInfors_ owner2, String tag, String key) {
        super(tag, 0, key);
        this.owner = owner2;
    }

    @Override // BackgroundExecutor.Task
    public final void execute() {
        // Runs the base saveUserInfo; any Throwable goes to the default uncaught exception handler
        // instead of rethrowing.
        try {
            PersonInfors_.runSaveUserInfo(this.owner);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
