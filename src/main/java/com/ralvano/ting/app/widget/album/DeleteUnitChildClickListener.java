package com.ralvano.ting.app.widget.album;

import android.app.AlertDialog;
import android.view.View;

import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.MyDownload;

import java.util.List;

/**
 * Holds everything SelectionConfirmListener needs, including the raw articles list and
 * groupPosition, which are passed through unchanged.
 */
final class DeleteUnitChildClickListener implements View.OnClickListener {

	final UnitChildItemView itemView;
	private final Article article;
	private final DownloadTask task;
	private final MyDownload album;
	private final List articles;
	private final int groupPosition;

	DeleteUnitChildClickListener(UnitChildItemView unitChildItemView,
			Article article, DownloadTask downloadTask, MyDownload album,
			List articles, int groupPosition) {
		this.itemView = unitChildItemView;
		this.article = article;
		this.task = downloadTask;
		this.album = album;
		this.articles = articles;
		this.groupPosition = groupPosition;
	}

	@Override
	public final void onClick(View view) {
		// Nothing is removed on click. Only the positive button hands task, album, articles and
		// groupPosition on, and a null article name shows as "null" in the message.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.itemView.getContext());
		builder.setTitle("提示")
				.setMessage("你确定要删除《" + this.article.getArticleName() + "》吗？")
				.setPositiveButton(
						"确定",
						new SelectionConfirmListener(this, this.task, this.album,
								this.articles, this.groupPosition));
		builder.setNegativeButton("取消", new DismissClickListener(this));
		builder.show();
	}
}
