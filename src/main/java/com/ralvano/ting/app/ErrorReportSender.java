/*
 * Thread that shows a crash report dialog from outside the crashed thread. It prepares a Looper
 * and then loops so that the dialog code in player.AppUtils has a message queue on this thread;
 * Looper.loop does not return until that looper quits.
 */
package com.ralvano.ting.app;

import android.content.Context;
import android.os.Looper;

import com.ralvano.ting.app.player.AppUtils;

final class ErrorReportSender extends Thread {
  private final Context context;
  private final String report;

  final CrashReporter crashReporter;

  ErrorReportSender(CrashReporter crashReporter, Context context, String report) {
    this.crashReporter = crashReporter;
    this.context = context;
    this.report = report;
  }

  @Override
  public final void run() {
    Looper.prepare();
    AppUtils.showErrorDialog(context, report);
    Looper.loop();
  }
}
