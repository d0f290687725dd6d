/*
 * Serves as the process's default uncaught-exception handler and as an Exception whose numeric
 * errorType picks the toast message shown by showErrorToast. Building one with a non-null cause
 * appends a timestamped stack trace to errorlog.txt under external YDCY/51ting/log when storage is
 * mounted. The static factories pick errorType. uncaughtException writes that log, builds a report
 * with app version, OS and stack trace, and gives it to ErrorReportSender when an activity context
 * is available; otherwise it hands the exception to the handler that was installed before it.
 */
package com.ralvano.ting.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.ralvano.ting.app.util.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;

import org.apache.commons.httpclient.HttpException;

public class CrashReporter extends Exception implements Thread.UncaughtExceptionHandler {

  /** 默认异常处理程序 */
  private Thread.UncaughtExceptionHandler defaultHandler;

  private static final String TAG = CrashReporter.class.getSimpleName();

  private byte errorType; // 错误类型
  private int statusCode;

  private CrashReporter() {
    // Captures whatever handler is installed at construction; AppContext creates this before
    // replacing the default, so this is the earlier handler.
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  }

  private CrashReporter(final byte errorType, int statusCode, final Throwable e) {
    super(e);
    this.errorType = errorType;
    this.statusCode = statusCode;
    // 导出异常信息到SD卡中
    if (e == null)
      return;
    PrintWriter printWriter = null;
    FileWriter fileWriter = null;
    String fileSrc = "";
    try {
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        String path =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/YDCY/51ting/log/";
        File dir = new File(path);
        if (!dir.exists()) {
          dir.mkdirs();
        }
        fileSrc = path + "errorlog.txt";
      }
      // When external storage is not mounted no path is chosen and nothing is written.
      if (fileSrc == "")
        return;
      File file = new File(fileSrc);
      if (!file.exists()) {
        file.createNewFile();
      }
      fileWriter = new FileWriter(file, true);
      printWriter = new PrintWriter(fileWriter);
      printWriter.println("-------------------" + new Date().toLocaleString()
          + "---------------------");
      e.printStackTrace(printWriter);
      // Also closed in finally; closing an already closed writer again has no effect.
      printWriter.close();
      fileWriter.close();
    } catch (Exception ex) {
      LogUtil.logError(TAG, ex.toString());
    } finally {
      if (printWriter != null)
        printWriter.close();
      if (fileWriter != null) {
        try {
          fileWriter.close();
        } catch (IOException exIO) {
        }
      }
    }
  }

  // ///////////////静态工厂方法////////////
  public static CrashReporter withDefaultHandler() {
    return new CrashReporter();
  }

  public static CrashReporter statusCodeError(int statusCode) {
    // statusCode is kept only as the format argument for the type 3 toast.
    return new CrashReporter((byte) 3, statusCode, null);
  }

  public static CrashReporter httpError(final Exception e) {
    return new CrashReporter((byte) 4, 0, e);
  }

  public static Exception xmlParserError(final Exception e) {
    return new CrashReporter((byte) 5, 0, e);
  }

  /**
   * 描述：Socket连接超时或被服务端主动断掉或http访问失败.
   */
  public static CrashReporter networkError(final Exception e) {
    // ConnectException is a SocketException subclass, so it must be tested before the
    // SocketException branch to get type 1 rather than 2; anything unmatched falls to type 4
    // through httpError.
    if ((e instanceof UnknownHostException) || (e instanceof ConnectException))
      return new CrashReporter((byte) 1, 0, e);
    else if (e instanceof HttpException) {
      return httpError(e);
    } else if (e instanceof SocketException) {
      return new CrashReporter((byte) 2, 0, e);
    }
    return httpError(e);
  }

  public static CrashReporter runtimeError(final Throwable e) {
    return new CrashReporter((byte) 8, 0, e);
  }

  public static CrashReporter unknownError(final Exception e) {
    return new CrashReporter((byte) 9, 0, e);
  }

  /**
   * 按错误类型显示提示信息
   */
  public final void showErrorToast(final Context context) {
    // Types without a case, such as the 0 left by withDefaultHandler, show no toast.
    switch (errorType) {
      case 1:
        Toast.makeText(context, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
        break;
      case 2:
        Toast.makeText(context, R.string.socket_exception_error, Toast.LENGTH_SHORT).show();
        break;
      case 3:
        Toast.makeText(context, context.getString(R.string.http_status_code_error, statusCode),
            Toast.LENGTH_SHORT).show();
        break;
      case 4:
        Toast.makeText(context, R.string.http_exception_error, Toast.LENGTH_SHORT).show();
        break;
      case 5:
        Toast.makeText(context, R.string.xml_parser_failed, Toast.LENGTH_SHORT).show();
        break;
      case 6:
        Toast.makeText(context, R.string.json_parser_failed, Toast.LENGTH_SHORT).show();
        break;
      case 7:
        Toast.makeText(context, R.string.io_exception_error, Toast.LENGTH_SHORT).show();
        break;
      case 8:
        Toast.makeText(context, R.string.app_run_code_error, Toast.LENGTH_SHORT).show();
        break;
      case 9:
        Toast.makeText(context, R.string.app_run_code_error, Toast.LENGTH_SHORT).show();
        break;
      case 16:
        Toast.makeText(context, R.string.app_deleted_run_exception, Toast.LENGTH_SHORT).show();
        break;
    }
  }

  @Override
  public void uncaughtException(final Thread thread, final Throwable ex) {
    boolean crash = false;
    if (ex != null) {
      // Called only for the constructor's side effect of writing the log file; the returned object
      // is discarded.
      runtimeError(ex); // 导出异常信息到SD卡中
      ActivityTracker.getInstance();
      final Context context = ActivityTracker.getCurrentContext();
      if (context != null) {
        crash = true;
        // The application context must be an AppContext, or this cast throws inside the handler.
        final AppContext appContext = (AppContext) context.getApplicationContext();
        final PackageInfo pi = appContext.getPackageInfo();
        StringBuffer crashInfo = new StringBuffer();
        crashInfo.append("Version: " + pi.versionName + "(" + pi.versionCode + ")\n");
        crashInfo.append("Android: " + android.os.Build.VERSION.RELEASE + "("
            + android.os.Build.MODEL + ")\n");
        crashInfo.append("Exception: " + ex.getMessage() + "\n");
        final StackTraceElement[] stackArray = ex.getStackTrace();
        for (int i = 0; i < stackArray.length; i++) {
          StackTraceElement element = stackArray[i];
          crashInfo.append(element.toString() + "\n");
        }
        final String errorMsg = crashInfo.toString();
        // 开启线程处理错误报告信息
        final ErrorReportSender errorReportSender = new ErrorReportSender(this, context, errorMsg);
        errorReportSender.start();
      }

    }
    // 无法处理时交给系统默认的处理器
    if (!crash && defaultHandler != null) {
      defaultHandler.uncaughtException(thread, ex);
    }
  }
}
