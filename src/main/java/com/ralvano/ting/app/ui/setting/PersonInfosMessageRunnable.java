/*
 * Holds a PersonInfors_ and a Message so that, when run, the message is handled by
 * PersonInfors_.runHandleUploadMessage for that instance on whichever thread calls run.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Message;

final class PersonInfosMessageRunnable
        implements Runnable {

    final PersonInfors_ personInfors;

    PersonInfosMessageRunnable(PersonInfors_ personInfors, Message message) {
        this.personInfors = personInfors;
        this.message = message;
    }
    private final Message message;

    @Override
    public void run() {
        PersonInfors_.runHandleUploadMessage(personInfors, message);
    }

}
