/*
 * Holds a FeedBack_ and a Message so that, whenever run is called later, that message is passed to
 * FeedBack_.callSuperDispatchMessage for that instance.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Message;

final class FeedBackMessageRunnable
        implements Runnable {

    final FeedBack_ feedBack;

    FeedBackMessageRunnable(FeedBack_ feedBack, Message message) {
        this.feedBack = feedBack;
        this.message = message;
    }
    private final Message message;

    @Override
    public void run() {
        FeedBack_.callSuperDispatchMessage(feedBack, message);
    }

}
