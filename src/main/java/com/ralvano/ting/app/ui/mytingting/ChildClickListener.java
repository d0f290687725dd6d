/*
 * Handles a tap on an article in the grouped list. It flattens every section's articles into one
 * album-wide list and turns the (group, child) pair into an index in it. If the article's file is
 * below 100 percent of its size, the tap starts or cancels its download. Once the file is
 * complete, the tap pauses, resumes or starts playback, depending on what the media service holds.
 * Any exception is logged and swallowed, and the click is never reported as consumed.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.download.DownloadListener;
import com.ralvano.ting.app.download.DownloadManager;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.Unit;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
	ChildClickListener(final DownloadArticleList outerInstance) {
        activity = outerInstance;
    }
	
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The flat list is built first so the playlist given to the player covers the whole album,
		// not just this section.
		List<Article> albumArticles = new ArrayList<Article>();
		for (Unit section : activity.sections) {
			albumArticles.addAll(section.getArticleList());
		}
		
		int clickedIndex = 0;
        // Example: with sections of 4, 3 and 5 articles, group 2 child 1 gives 4 + 3 + 1 = 8, the
        // ninth entry of albumArticles. Group 0 needs no sum.
        if (groupPosition == 0) {
        	clickedIndex = childPosition;
        } else {
            // articles of all preceding groups come first
            for (int i = 0; i < groupPosition; i++) {
                Unit section = activity.sections.get(i);
                clickedIndex += section.getArticleList().size();
            }
            clickedIndex += childPosition;
        }
        
        try {
	        // Tasks are indexed like the sections, so downloadGroups must mirror them. A missing
	        // entry throws into the catch.
	        List<DownloadTask> downloadTasks = activity.downloadGroups.get(groupPosition);
	        DownloadTask downloadTask = downloadTasks.get(childPosition);
	        if (downloadTask != null) {
	            // Progress comes from the bytes on disk, and a missing file counts as 0.
	            File file = new File(downloadTask.getPath());
	        	long fileLength = 0;
	        	if (file.exists()) {
	        		fileLength = file.length();
	        	}
	        	
	        	int progress = 0;
	        	// A size that is 0 or not yet set leaves progress at 0, so the tap goes to the
	        	// download branch. Example: 3,000,000 of 4,000,000 bytes gives 75.
	        	if (downloadTask.getSize() > 0) {
	        		progress = (int) (fileLength * 100 / downloadTask.getSize());
	        	}
	        	
	        	if (progress < 100) {
	        		// not finished: resume a canceled download, otherwise cancel it
	        		if (downloadTask.getStatus() == 3) {
	        			// Status 3 is the value the else branch writes before cancelling, so a
	        			// second tap restarts the download with the cache as listener.
	        			activity.dataManager.startDownload(activity.downloadInfo, downloadTask, activity.ac.itemCache);
	        		} else {
	        			downloadTask.setStatus(3);
	        			DownloadManager manager = activity.dataManager;
	        			DownloadListener<Integer, DownloadTask> listener = activity.ac.itemCache;
	        			manager.cancelDownload(downloadTask);
	        		}
	        	} else {
	        		// finish, check playState first and then go playing
	        		Article article = albumArticles.get(clickedIndex);
	        		// The same article toggles by playState. No current entry, or a different one,
	        		// installs the album as the playlist and jumps to clickedIndex.
	        		if (MediaPlayService.currentEntry != null) {
	        			if (MediaPlayService.currentEntry.getId().equals(article.getId())) {
	        				// State 5 does nothing. State 3 pauses, 2 resumes, and 1 or 4 restart
	        				// the album from this article.
	        				if (MediaPlayService.playState != 5) {
	        					if (MediaPlayService.playState == 3) {
	        						AppUtils.pausePlay(activity.ac);
	        						AppUtils.stopAnimation(activity.playVoiceStatus);
	        						activity.playButton.setImageResource(R.drawable.play);
	        					} else if (MediaPlayService.playState == 2) {
	        						AppUtils.resumePlay(activity.ac);
	        						AppUtils.startAnimation(activity.playVoiceStatus);
	        						activity.playButton.setImageResource(R.drawable.pause);
	        					} else if (MediaPlayService.playState == 1 || MediaPlayService.playState == 4) {
	        						// The playlist is set and announced before the jump broadcast,
	        						// so the position is sent after the list it indexes.
	        						activity.ac.setPlayListWithAlbum(albumArticles, activity.album);
	        						// play new list
	        						Intent intent = new Intent("com.ralvano.ting.app.action.UPDATE_PLAYING_LIST");
	        					    intent.putExtra("albumId", activity.album.getId());
	        					    activity.sendBroadcast(intent);
	        					    // play newly clicked
	        					    Intent broadcast = new Intent("com.ralvano.ting.app.action.JUMP");
	        					    broadcast.putExtra("position", clickedIndex);
	        					    activity.sendBroadcast(broadcast);	        						
	        					}
	        				}
	        			} else {
	        				activity.ac.setPlayListWithAlbum(albumArticles, activity.album);
	        				// play new list
	        				Intent intent = new Intent("com.ralvano.ting.app.action.UPDATE_PLAYING_LIST");
	        			    intent.putExtra("albumId", activity.album.getId());
	        			    activity.sendBroadcast(intent);
	        			    // play newly clicked
	        			    Intent broadcast = new Intent("com.ralvano.ting.app.action.JUMP");
	        			    broadcast.putExtra("position", clickedIndex);
	        			    activity.sendBroadcast(broadcast);
	        			}
	        		} else {
	        			activity.ac.setPlayListWithAlbum(albumArticles, activity.album);
        				// play new list
        				Intent intent = new Intent("com.ralvano.ting.app.action.UPDATE_PLAYING_LIST");
        			    intent.putExtra("albumId", activity.album.getId());
        			    activity.sendBroadcast(intent);
        			    // play newly clicked
        			    Intent broadcast = new Intent("com.ralvano.ting.app.action.JUMP");
        			    broadcast.putExtra("position", clickedIndex);
        			    activity.sendBroadcast(broadcast);
        			} 
	        	}	            	
	        }
        } catch (Exception exc) {
        	// Failures such as an out-of-range index are logged under the activity's name.
        	LogUtil.logError("DownloadArticleList", exc.toString());
        }     
		// Returning false leaves the list's default child-click handling in place.
		return false;
	}
	
	final DownloadArticleList activity;
}
