/*
 * Runnable that hands its stored fragment and Message to
 * MyDownLoadFragment_.superOnDownloadsLoaded when run; it holds no other state or logic.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.os.Message;

final class MyDownLoadMessageTask implements Runnable {
  MyDownLoadMessageTask(MyDownLoadFragment_ fragment, Message message) {
    this.fragment = fragment;
    this.message = message;
  }

  public final void run() {
    MyDownLoadFragment_.superOnDownloadsLoaded(fragment, message);
  }

  final MyDownLoadFragment_ fragment;
  private final Message message;
}
