package com.ralvano.ting.app.ui.setting;

final class PersonInforsLoadTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final PersonInfors_ owner;

    PersonInforsLoadTask(PersonInfors_ owner2, String tag, String key) {
        super(tag, 0, key);
        this.owner = owner2;
    }

    @Override // BackgroundExecutor.Task
    public final void execute() {
        // Runs the base uploadHeadPortrait; any Throwable goes to the default uncaught exception
        // handler instead of propagating.
        try {
            PersonInfors_.runUploadHeadPortrait(this.owner);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
