/*
 * Negative button of the article delete prompt: it only dismisses the dialog, so the download and
 * its record stay, and it never reads owner.
 */
package com.ralvano.ting.app.widget.album;

import android.content.DialogInterface;

final class DeleteArticleCancelListener implements DialogInterface.OnClickListener {
    final DeleteArticleClickListener owner;

    DeleteArticleCancelListener(DeleteArticleClickListener deleteArticleClickListener) {
        this.owner = deleteArticleClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
