/*
 * Click handler for a dialog's cancel button that only dismisses the dialog and does nothing with
 * its owner.
 */
package com.ralvano.ting.app.widget.album;

import android.content.DialogInterface;

/**
 * 对话框取消按钮事件监听
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
	final DeleteUnitChildClickListener owner;

	DismissClickListener(DeleteUnitChildClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 关闭对话框
		dialog.dismiss();
	}
}
