/*
 * Child row of the unit list: bindView shows an article's name, duration and download progress and
 * wires the delete button to a confirmation prompt, and deleteArticleDownload removes a task and
 * its record, broadcasts a reload and reports through postMessage. The view fields and appContext
 * are left for a subclass to assign, and postMessage does nothing here.
 */
package com.ralvano.ting.app.widget.album;

import android.content.Context;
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
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.model.Unit;
import com.ralvano.ting.app.util.AppUtils;
import com.ralvano.ting.app.util.LogUtil;

import java.io.File;
import java.util.List;

public class UnitChildItemView extends RelativeLayout {

	AppContext appContext;
	TextView tv_unit_item_title;
	TextView tv_unit_item_content;
	ImageView iv_unit_item_download;
	TextView tv_unit_item_download_progress;

	DownloadManager downloadManager;

	public UnitChildItemView(Context context) {
		super(context);
		downloadManager = DownloadManager.getInstance(context);
	}

	public final void bindView(Article article, DownloadTask task,
			List<Unit> articles, MyDownload album, int groupPosition) {
		tv_unit_item_title.setText(article.getArticleName());
		tv_unit_item_content.setText(AppUtils.formatChineseDuration(article
				.getPlaySecond()));
		iv_unit_item_download.setBackgroundResource(R.drawable.delete_btn);
		int percent = 0;
		long length = 0;
		File file = new File(task.getPath());
		if (file.exists()) {
			length = file.length();
		}
		if (task.getSize() > 0) {
			// Progress is bytes on disk over task size: 3000 of 4000 bytes gives 300000 / 4000 =
			// 75. A missing file counts as 0 bytes, and a size of 0 or less keeps 0.
			percent = (int) (length * 100 / task.getSize());
		}
		// At 100 or more the percentage view is hidden.
		if (percent < 100) {
			tv_unit_item_download_progress.setVisibility(View.VISIBLE);
			tv_unit_item_download_progress.setText(percent + "%");
		} else {
			tv_unit_item_download_progress.setVisibility(View.GONE);
		}

		// articles and groupPosition are not read here; they are only handed to the listener along
		// with the other values.
		iv_unit_item_download
				.setOnClickListener(new DeleteUnitChildClickListener(this,
						article, task, album, articles, groupPosition));
	}

	void deleteArticleDownload(long albumDownloadId, Long albumId, long downloadTaskId) {
		Message message = Message.obtain();
		// postMessage sees this message with what 1 before the delete, then with 153 after it, or
		// with 256 on any Exception.
		message.what = 1;
		postMessage(message);
		try {
			new DownloadRepositoryImpl(getContext()).deleteTaskAndRecord(
					albumDownloadId, albumId, downloadTaskId);
			appContext.sendBroadcast(new Intent(
					"com.ralvano.lago.app.reload.download.action"));
			message.what = 153;
		} catch (Exception e) {
			LogUtil.logError("UnitChildItem", e.toString());
			message.what = 256;
		}
		postMessage(message);
	}

	void postMessage(Message message) {
		// do nothing
	}

}
