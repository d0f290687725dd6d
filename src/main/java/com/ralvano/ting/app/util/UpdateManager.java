/*
 * Runs the update flow through one shared instance whose fields carry the context, version info
 * and progress between steps. checkUpdate starts a DataLoadThread with the main-looper handler.
 * The handler routes CHECK_DONE or CHECK_FAILED to onVersionChecked, which compares version codes
 * and may offer the update. showDownloadDialog downloads the package on a worker thread, which
 * reports back only through handler messages, so dialogs, toasts and the install intent all run on
 * the main thread.
 */
package com.ralvano.ting.app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvano.ting.app.model.VersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * @title UpdateManager
 * @description 应用更新：检查服务器上的版本，有新版本时提示更新，下载安装包并打开安装界面
 * 
 */
public class UpdateManager {

	private static final String TAG = UpdateManager.class.getSimpleName();

	/** 安装包保存目录 */
	private static final String SAVE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/YDCY/51ting/update/";
	private static final String APK_NAME = "ting.apk";

	private static final int CHECK_FAILED = 0;
	private static final int CHECK_DONE = 1;
	private static final int DOWNLOAD_PROGRESS = 2;
	private static final int DOWNLOAD_DONE = 3;
	private static final int DOWNLOAD_FAILED = 4;

	private static UpdateManager instance;

	/**
	 * Replaced on every checkUpdate call and then used for every later dialog, toast and the
	 * install intent.
	 */
	Context context;

	/** 手动检查时显示检查进度和"已是最新版本"等提示；自动检查时只在有新版本时提示 */
	private boolean showMessage;
	private VersionInfo versionInfo;
	private ProgressDialog checkingDialog;
	private Dialog downloadDialog;
	private ProgressBar progressBar;
	private TextView progressText;
	/**
	 * Written by the download thread and read by the handler on DOWNLOAD_PROGRESS; holds a whole
	 * percentage from 0 to 100.
	 */
	private int progress;
	/** 取消下载 */
	private volatile boolean interceptFlag;

	private final Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECK_DONE:
			case CHECK_FAILED:
				onVersionChecked(msg);
				break;
			case DOWNLOAD_PROGRESS:
				progressBar.setProgress(progress);
				progressText.setText(progress + "%");
				break;
			case DOWNLOAD_DONE:
				downloadDialog.dismiss();
				installApk();
				break;
			case DOWNLOAD_FAILED:
				downloadDialog.dismiss();
				Toast.makeText(context, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	};

	private UpdateManager() {
	}

	public static UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	/**
	 * 检查更新
	 * 
	 * @param context
	 * @param showMessage 是否显示检查进度及"已是最新版本"的提示
	 */
	public void checkUpdate(Context context, boolean showMessage) {
		this.context = context;
		this.showMessage = showMessage;
		if (showMessage) {
			checkingDialog = ProgressDialog.show(context, null, "正在检测，请稍后...", true, true);
		}
		new DataLoadThread(this, handler).start();
	}

	private void onVersionChecked(Message msg) {
		if (checkingDialog != null) {
			checkingDialog.dismiss();
			checkingDialog = null;
		}
		// Only a CHECK_DONE message with a non-null obj counts as a result, and that obj must be a
		// VersionInfo or the cast throws.
		if (msg.what == CHECK_DONE && msg.obj != null) {
			versionInfo = (VersionInfo) msg.obj;
			int currentVersion = com.ralvano.ting.app.player.AppUtils.getVersionCode(context);
			if (versionInfo.getVersionCode() > currentVersion) {
				showNoticeDialog();
			} else if (showMessage) {
				new AlertDialog.Builder(context).setTitle("系统提示")
						.setMessage("您当前已经是最新版本")
						.setPositiveButton("确定", null).show();
			}
		} else if (showMessage) {
			Toast.makeText(context, "无法获取版本更新信息", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示新版本提示，确定后显示下载对话框
	 */
	private void showNoticeDialog() {
		new AlertDialog.Builder(context).setTitle("软件版本更新")
				.setMessage(versionInfo.getUpdateLog())
				.setPositiveButton("立即更新", new DialogDismissListener(this))
				.setNegativeButton("以后再说", null).show();
	}

	/**
	 * 显示下载进度对话框并开始下载安装包
	 */
	public void showDownloadDialog() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 16 dp converted to pixels, for example 32 px at density 2.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressText = new TextView(context);
		progressText.setText("0%");
		layout.addView(progressBar);
		layout.addView(progressText);

		// Reset before each download so that a cancel from an earlier download does not stop this
		// one at once, and so the bar starts at 0.
		interceptFlag = false;
		progress = 0;
		downloadDialog = new AlertDialog.Builder(context).setTitle("正在下载新版本")
				.setView(layout)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						interceptFlag = true;
					}

				}).create();
		// An outside touch cannot close the dialog without also setting interceptFlag.
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();

		new Thread() {

			@Override
			public void run() {
				downloadApk();
			}

		}.start();
	}

	private void downloadApk() {
		File apkFile = new File(SAVE_DIR, APK_NAME);
		InputStream is = null;
		FileOutputStream fos = null;
		boolean done = false;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(versionInfo.getDownloadUrl()).openConnection();
			conn.connect();
			int length = conn.getContentLength();
			is = conn.getInputStream();
			File dir = new File(SAVE_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			fos = new FileOutputStream(apkFile);
			byte[] buf = new byte[4096];
			int count = 0;
			// interceptFlag is set from the dialog's button on the main thread and is volatile so
			// this loop sees the change. After a cancel the loop ends with done still false.
			while (!interceptFlag) {
				int numread = is.read(buf);
				// A non-positive read count ends the loop as a complete download; this is the only
				// place done becomes true.
				if (numread <= 0) {
					done = true;
					break;
				}
				fos.write(buf, 0, numread);
				count += numread;
				// 进度百分比变化时才刷新界面
				if (length > 0 && count * 100L / length != progress) {
					// count * 100L is computed in long, so it cannot overflow int. For example,
					// 51200 of 204800 bytes gives 25. getContentLength returns -1 when no size is
					// known, and then no progress is shown.
					progress = (int) (count * 100L / length);
					handler.sendEmptyMessage(DOWNLOAD_PROGRESS);
				}
			}
		} catch (Exception e) {
			LogUtil.logError(TAG, e.toString());
			// The handler then dismisses the dialog and shows a toast, and the partial file is
			// deleted below.
			handler.sendEmptyMessage(DOWNLOAD_FAILED);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				LogUtil.logError(TAG, e.toString());
			}
		}
		// The result is sent only after both streams are closed, so the installer gets the
		// complete file.
		if (done) {
			handler.sendEmptyMessage(DOWNLOAD_DONE);
		} else {
			// 取消或失败时不留下不完整的安装包
			apkFile.delete();
		}
	}

	/**
	 * 打开安装界面
	 */
	private void installApk() {
		File apkFile = new File(SAVE_DIR, APK_NAME);
		// Nothing happens if the file is no longer there, for example after removal from external
		// storage.
		if (!apkFile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Needed when context is not an Activity, because starting an activity from another kind
		// of Context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
