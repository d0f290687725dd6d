/*
 * Base row for a downloaded article: bindView shows its name, duration and on-disk progress and
 * attaches a delete prompt, and deleteArticleDownload removes the task and its record, broadcasts
 * a reload and reports through postMessage, which is an empty hook here. The view fields and
 * appContext are left for a subclass to assign.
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
import com.ralvano.ting.app.util.AppUtils;
import com.ralvano.ting.app.util.LogUtil;

import java.io.File;

public class BaseArticleItemView extends RelativeLayout {

	ImageView downloadButton;
	TextView progressView;
	TextView durationView;
	TextView titleView;

	AppContext appContext;
	DownloadManager downloadManager;

	public BaseArticleItemView(Context context) {
		super(context);
		downloadManager = DownloadManager.getInstance(context);

	}

	public final void bindView(Article article, DownloadTask task,
			MyDownload album, long albumDownloadId) {
		titleView.setText(article.getArticleName());
		durationView.setText(AppUtils.formatChineseDuration(article
				.getPlaySecond()));
		downloadButton.setOnClickListener(new DeleteArticleClickListener(this,
				article, task, album, albumDownloadId));
		int percent = 0;
		long length = 0;
		File file = new File(task.getPath());
		if (file.exists()) {
			length = file.length();
		}
		if (task.getSize() > 0) {
			// Progress is bytes on disk over task size: 512000 of 2048000 bytes gives 51200000 /
			// 2048000 = 25. A missing file counts as 0 bytes, and a size of 0 or less keeps 0, so
			// there is no division by zero.
			percent = (int) (length * 100 / task.getSize());
		}
		downloadButton.setBackgroundResource(R.drawable.delete_btn);
		// At 100 or more, for example when the file is longer than the recorded size, the
		// percentage view is hidden.
		if (percent < 100) {
			progressView.setVisibility(View.VISIBLE);
			progressView.setText(percent + "%");
		} else {
			progressView.setVisibility(View.GONE);
		}
	}

	void deleteArticleDownload(long albumDownloadId, Long albumId, long downloadTaskId) {
		Message message = Message.obtain();
		// postMessage gets this message with what 1 before the delete, then with 153 after it, or
		// with 256 if any Exception is thrown, including from the broadcast.
		message.what = 1;
		postMessage(message);
		try {
			new DownloadRepositoryImpl(getContext()).deleteTaskAndRecord(
					albumDownloadId, albumId, downloadTaskId);
			appContext.sendBroadcast(new Intent(
					"com.ralvano.lago.app.reload.download.action"));
			message.what = 153;

		} catch (Exception e) {
			LogUtil.logError("ArticleDownloadListItem", e.toString());
			message.what = 256;
		}
		postMessage(message);
	}

	void postMessage(Message message) {
		// do nothing
	}

}
