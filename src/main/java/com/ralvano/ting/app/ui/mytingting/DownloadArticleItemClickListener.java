/*
 * Handles taps on rows of the download list by either controlling playback or toggling the
 * download. Each tap maps the row to a DownloadTask and an Article at the same index and compares
 * the bytes already on disk with the task size. A result of 100% or more counts as finished.
 * Finished items start, pause, resume or restart play through the shared MediaPlayService state
 * and two broadcasts. Unfinished ones restart or cancel the download through list.dataManager.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.sysservice.MediaPlayService;

import java.io.File;

final class DownloadArticleItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Owning screen; it supplies the downloadItems and articles lists, the album, the player
     * controls and the data manager.
     */
    final DownloadArticleList list;

    DownloadArticleItemClickListener(DownloadArticleList list) {
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the first two rows are not list items
        if ((position != 0) && (position != 1)) {
            // Rows 2 and up map to list index 0 and up, so position 5 is item 3.
            int index = position - 2;
            // list.downloadItems and list.articles are read with the same index, so they must stay
            // in the same order.
            DownloadTask task = this.list.downloadItems.get(index);
            // A null task makes the tap do nothing.
            if (task != null) {
                File file = new File(task.getPath());
                long downloaded = 0L;
                // A missing file counts as 0 bytes downloaded.
                if (file.exists())
                    downloaded = file.length();
                long progress;
                // Percent done, truncated: 1,500,000 of 2,000,000 bytes gives 75. A size of 0 or
                // less gives 0, so nothing is divided by zero.
                if (task.getSize() > 0L)
                    progress = (int) (100L * downloaded / task.getSize());
                else
                    progress = 0L;
                // A file at or past the expected size counts as finished, so a file with extra
                // bytes still plays.
                if (progress >= 100L) {
                    Article article = this.list.articles.get(index);
                    Intent updateIntent;
                    // Nothing is loaded in the player, so the album becomes the play list and
                    // playback jumps to this row.
                    if (MediaPlayService.currentEntry == null) {
                        this.list.ac.setPlayListWithAlbum(this.list.articles, this.list.album);
                        // The play-list update is broadcast before the jump. The jump position is
                        // this row's index in list.articles, the list just passed as the play
                        // list.
                        updateIntent = new Intent("com.ralvano.ting.app.action.UPDATE_PLAYING_LIST");
                        updateIntent.putExtra("albumId", this.list.album.getId());
                        this.list.sendBroadcast(updateIntent);
                        Intent jumpIntent = new Intent("com.ralvano.ting.app.action.JUMP");
                        jumpIntent.putExtra("position", index);
                        this.list.sendBroadcast(jumpIntent);
                    } else if (MediaPlayService.currentEntry.getId().equals(article.getId())) {
                        // The same article is already loaded. State 5 is left alone, 3 pauses, 2
                        // resumes, and 1 or 4 reloads the list and jumps as above. Any other state
                        // does nothing.
                        if (MediaPlayService.playState != 5)
                            if (MediaPlayService.playState == 3) {
                                // Pausing also stops the voice animation and shows the play icon;
                                // resuming below does the reverse.
                                AppUtils.pausePlay(this.list.ac);
                                AppUtils.stopAnimation(this.list.playVoiceStatus);
                                this.list.playButton.setImageResource(R.drawable.play);
                            } else if (MediaPlayService.playState == 2) {
                                AppUtils.resumePlay(this.list.ac);
                                AppUtils.startAnimation(this.list.playVoiceStatus);
                                this.list.playButton.setImageResource(R.drawable.pause);
                            } else if ((MediaPlayService.playState == 1)
                                    || (MediaPlayService.playState == 4)) {
                                this.list.ac.setPlayListWithAlbum(this.list.articles, this.list.album);
                                updateIntent = new Intent("com.ralvano.ting.app.action.UPDATE_PLAYING_LIST");
                                updateIntent.putExtra("albumId", this.list.album.getId());
                                this.list.sendBroadcast(updateIntent);
                                Intent jumpIntent = new Intent("com.ralvano.ting.app.action.JUMP");
                                jumpIntent.putExtra("position", index);
                                this.list.sendBroadcast(jumpIntent);
                            }
                    } else {
                        // A different article is loaded, so the play list is replaced and playback
                        // jumps to this row.
                        this.list.ac.setPlayListWithAlbum(this.list.articles, this.list.album);
                        updateIntent = new Intent("com.ralvano.ting.app.action.UPDATE_PLAYING_LIST");
                        updateIntent.putExtra("albumId", this.list.album.getId());
                        this.list.sendBroadcast(updateIntent);
                        Intent jumpIntent = new Intent("com.ralvano.ting.app.action.JUMP");
                        jumpIntent.putExtra("position", index);
                        this.list.sendBroadcast(jumpIntent);
                        return;
                    }
                } else {
                    // Unfinished download: status 3 restarts it with the shared item cache. Any
                    // other status is set to 3 and the download is cancelled, so the next tap
                    // takes the restart branch.
                    if (task.getStatus() == 3) {
                        this.list.dataManager.startDownload(this.list.downloadInfo, task, this.list.ac.itemCache);
                        return;
                    } else {
                        task.setStatus(3);
                        this.list.dataManager.cancelDownload(task);
                    }
                }
            }

        }
    }
}
