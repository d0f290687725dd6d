/*
 * Click handler that dismisses the clicked dialog and then asks UpdateManager to show its download
 * dialog.
 */
package com.ralvano.ting.app.util;

import android.content.DialogInterface;

/**
 * 
 * @title DialogDismissListener
 * @description 点击后关闭对话框并显示下载对话框
 * 
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
	final UpdateManager host;

	DialogDismissListener(UpdateManager host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		host.showDownloadDialog();
	}
}
