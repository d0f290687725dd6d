/*
 * Positive button of the article delete prompt: it dismisses the dialog, cancels the task's
 * download through the row's DownloadManager, then asks the row to delete the task and its record,
 * passing the album's id, the stored id and the task's id in that order.
 */
package com.ralvano.ting.app.widget.album;

import android.content.DialogInterface;

import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.MyDownload;

final class DeleteArticleConfirmListener implements DialogInterface.OnClickListener {
    final DeleteArticleClickListener owner;
    private final DownloadTask task;
    private final MyDownload album;
    private final long albumId;

    DeleteArticleConfirmListener(DeleteArticleClickListener deleteArticleClickListener, DownloadTask task, MyDownload album, long albumId) {
        this.owner = deleteArticleClickListener;
        this.task = task;
        this.album = album;
        this.albumId = albumId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.itemView.downloadManager.cancelDownload(this.task);
        // album.getId() must not be null, or longValue throws NullPointerException after the
        // download has already been cancelled.
        owner.itemView.deleteArticleDownload(album.getId().longValue(), Long.valueOf(this.albumId), this.task.getId());
    }
}
