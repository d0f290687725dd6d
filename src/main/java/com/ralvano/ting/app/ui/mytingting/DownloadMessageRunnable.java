/*
 * Holds a Message so that, when run, it hands the message and the fragment to
 * MyDownLoadFragment_.superHandleDeleteResult.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.os.Message;

final class DownloadMessageRunnable implements Runnable {
    private final Message message;
    final MyDownLoadFragment_ fragment;

    DownloadMessageRunnable(MyDownLoadFragment_ fragment, Message message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void run() {
        MyDownLoadFragment_.superHandleDeleteResult(this.fragment, this.message);
    }
}
