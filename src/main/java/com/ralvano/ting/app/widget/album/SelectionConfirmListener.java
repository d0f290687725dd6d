/*
 * Handles the confirm button for deleting one downloaded story. It dismisses the dialog and
 * cancels that task's download. It then has the owner's item view delete the record, using the
 * album id, the id of the unit at position, and the task id.
 */
package com.ralvano.ting.app.widget.album;

import android.content.DialogInterface;

import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.model.Unit;

import java.util.List;

/**
 * 选择对话框确定按钮事件监听
 */
final class SelectionConfirmListener implements DialogInterface.OnClickListener {
	final DeleteUnitChildClickListener owner;

	/** 选中的DownloadTask */
	private final DownloadTask task;

	/** DownloadTask所在专辑 */
	private final MyDownload album;

	/** 故事集列表 */
	private final List articles;

	/** DownloadTask所在故事集在列表中的位置 */
	private final int position;

	SelectionConfirmListener(
			DeleteUnitChildClickListener owner,
			DownloadTask task,
			MyDownload album,
			List articles,
			int position) {
		this.owner = owner;
		this.task = task;
		this.album = album;
		this.articles = articles;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 关闭对话框
		dialog.dismiss();

		// 停止下载
		// The running download is cancelled before deleteArticleDownload is asked for the same task
		// again.
		owner.itemView.downloadManager.cancelDownload(this.task);

		// articles is a raw List, so the element at position is cast to Unit here; a non-Unit
		// element or an out-of-range position throws.
		owner.itemView.deleteArticleDownload(album.getId(), ((Unit) articles.get(position)).getId(),
				this.task.getId());
	}
}
