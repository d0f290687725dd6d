/*
 * Shows a story-collection group row in the download list. bind fills the title, the story count,
 * the expand arrow and the delete icon, and wires the delete icon to a confirmation dialog. On
 * confirm, every download task in the group is cancelled, then deleteDownload removes the group's
 * records, broadcasts a reload action and reports progress through onStatusChanged. The view
 * fields and appContext are not assigned in this class, so they must be set before bind or
 * deleteDownload is called.
 */
package com.ralvano.ting.app.widget.album;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.download.DownloadManager;
import com.ralvano.ting.app.listen.DownloadRepositoryImpl;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.model.Unit;
import com.ralvano.ting.app.util.LogUtil;

import java.util.List;

/** 故事集分组项 */
public class UnitGroupItemView extends RelativeLayout {
	AppContext appContext;
	DownloadManager dataManager;
	ImageView arrowIcon;

	TextView titleView;

	TextView contentView;

	ImageView deleteButton;

	public UnitGroupItemView(Context context) {
		super(context);
		dataManager = DownloadManager.getInstance(context);
	}

	/**
	 * Does nothing here; it receives 1 while deleting, then 153 with arg1 set to the position, or
	 * 256 on failure.
	 */
	void onStatusChanged(Message msg) {
	}

	/** 删除下载 */
	void deleteDownload(Long albumID, Long unitID, int position) {
		// One pooled Message is reused, so its what value is overwritten between the two
		// onStatusChanged calls.
		Message message = Message.obtain();
		message.what = 1;
		onStatusChanged(message); // 等待
		try {
			// This runs on the calling thread; from the dialog click that is the UI thread, so the
			// database delete blocks it.
			DownloadRepositoryImpl downloadDAO = new DownloadRepositoryImpl(getContext());
			// 删除组内所有故事
			downloadDAO.deleteUnitDownloads(albumID, unitID);
            // 专辑应去除已删除的故事,广播reload UI
            Intent intent = new Intent("com.ralvano.lago.app.reload.download.action");
            appContext.sendBroadcast(intent);

			message.what = 153; // 成功
			message.arg1 = position;
		} catch (Exception ex) {
			LogUtil.logError("UnitGroupItem", ex.toString());
			message.what = 256; // 失败
		}
		// Runs after both the success and failure paths, so each call reports exactly twice: first
		// 1, then 153 or 256.
		onStatusChanged(message);
	}

	/**
	 * position is passed through unchanged to deleteDownload and comes back as arg1 of the success
	 * message.
	 */
	public final void bind(boolean isExpanded, final Unit unit, final List<DownloadTask> articles,
			final MyDownload album, final int position) {
		// 标题
		titleView.setText(unit.getUnitName());
		// 状态
		contentView.setText("\u5171" + unit.getSearchedArticleCount() + "\u4e2a\u6545\u4e8b");
		// 标记
		if (isExpanded) {
			arrowIcon.setBackgroundResource(R.drawable.unit_up);
		} else {
			arrowIcon.setBackgroundResource(R.drawable.unit_down);
		}
		// 状态
		deleteButton.setBackgroundResource(R.drawable.delete_btn);

		// 删除图标事件监听
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 弹出框提醒是否确定删除
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				// The unit name is placed into the confirmation message, and the positive button
				// deletes the whole group.
				builder.setTitle("\u63d0\u793a").setMessage("\u4f60\u786e\u5b9a\u8981\u5220\u9664\u300a" + unit.getUnitName() + "\u300b\u5417\uff1f")
						.setPositiveButton("\u786e\u5b9a", new DeleteUnitClickListener(UnitGroupItemView.this));
				builder.setNegativeButton("\u53d6\u6d88", new DismissDialogListener(UnitGroupItemView.this));
				builder.show();
			}

			/** 删除故事集点击确定事件 */
			final class DeleteUnitClickListener implements DialogInterface.OnClickListener {
				final UnitGroupItemView owner;

				DeleteUnitClickListener(UnitGroupItemView owner) {
					this.owner = owner;
				}

				@Override
				public final void onClick(DialogInterface dialog, int which) {
					// 关闭对话框
					dialog.dismiss();
					// 停止下载
					for (DownloadTask article : articles) {
						// Every task in this group is cancelled before its records are deleted.
						dataManager.cancelDownload(article);
					}
					// 删除该故事集
					deleteDownload(album.getId(), unit.getId(), position);
				}
			}

			/** 对话框取消按钮事件 */
			final class DismissDialogListener implements DialogInterface.OnClickListener {
				final UnitGroupItemView owner;

				DismissDialogListener(UnitGroupItemView owner) {
					this.owner = owner;
				}

				@Override
				public final void onClick(DialogInterface dialog, int which) {
					// 关闭对话框
					dialog.dismiss();
				}
			}
		});
	}
}
