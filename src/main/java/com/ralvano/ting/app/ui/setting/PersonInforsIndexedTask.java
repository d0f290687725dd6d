/*
 * Background task that runs the owner's runLoadUserInfo with the index fixed at construction; the
 * tag and key go to the executor's Task constructor with no delay.
 */
package com.ralvano.ting.app.ui.setting;

final class PersonInforsIndexedTask extends org.androidannotations.api.BackgroundExecutor.Task {
    private final int index;
    final PersonInfors_ owner;

    PersonInforsIndexedTask(PersonInfors_ owner2, String tag, String key, int index2) {
        super(tag, 0, key);
        this.owner = owner2;
        this.index = index2;
    }

    @Override // BackgroundExecutor.Task
    public final void execute() {
        try {
            PersonInfors_.runLoadUserInfo(this.owner, this.index);
        } catch (Throwable e) {
            // A Throwable is handed to the default uncaught exception handler rather than escaping
            // execute on the background thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
