/*
 * Click handler for an article row's delete button: it opens a confirmation dialog naming the
 * article and gives the stored task, album and id to DeleteArticleConfirmListener for the positive
 * button. Nothing is cancelled or deleted on click, and the values it passes on are the ones fixed
 * when the row was bound.
 */
package com.ralvano.ting.app.widget.album;

import android.app.AlertDialog;
import android.view.View;

import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.MyDownload;

final class DeleteArticleClickListener implements View.OnClickListener {
    final BaseArticleItemView itemView;
    private final Article article;
    private final DownloadTask task;
    private final MyDownload album;
    private final long albumId;

    DeleteArticleClickListener(BaseArticleItemView baseArticleItemView, Article article, DownloadTask task, MyDownload album, long albumId) {
        this.itemView = baseArticleItemView;
        this.article = article;
        this.task = task;
        this.album = album;
        this.albumId = albumId;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.itemView.getContext());
        builder.setTitle("提示");
        // A null article name appears as "null" inside the quotes.
        builder.setMessage("你确定要删除《" + this.article.getArticleName() + "》吗？");
        builder.setPositiveButton("确定", new DeleteArticleConfirmListener(this, task, album, albumId));
        builder.setNegativeButton("取消", new DeleteArticleCancelListener(this));
        builder.show();
    }
}
