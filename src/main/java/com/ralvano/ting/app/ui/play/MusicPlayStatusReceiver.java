/*
 * Keeps the playback screen in step with the media service through broadcasts. Status updates
 * carry the duration, the position and the playing article; from them it sets the seek bar
 * percentage, the time labels and the play/pause button, and in play type "2" it swaps the shown
 * article. A list-update broadcast reloads the article list, while play, resume and pause
 * broadcasts only redraw the album adapter. It reads MediaPlayService.playState directly and keeps
 * the last value it acted on in the activity's pageIndex.
 */
package com.ralvano.ting.app.ui.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.util.AppUtils;
import com.ralvano.ting.app.util.LogUtil;

final class MusicPlayStatusReceiver extends BroadcastReceiver {
    final MusicPlay activity;

    private MusicPlayStatusReceiver(MusicPlay mp) {
        activity = mp;
    }

    MusicPlayStatusReceiver(MusicPlay mp, byte b) {
        this(mp);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // Int extras that are missing default to 0, and a missing article is null.
            if ("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE".equals(action)) {
                int duration = intent.getIntExtra("duration", 0);
                int currentPosition = intent.getIntExtra("currentPosition", 0);
                Article article = (Article) intent.getSerializableExtra("article");
                // The shown article changes only in last play type "2" with an article present,
                // and refreshPlayingInfo runs only when the id differs from currentArticle, so
                // repeated updates for the same article do not redraw the info.
                if ("2".equals(activity.ac.getLastPlayType())) {
                    if (article != null) {
                        if (activity.currentArticle == null || !activity.currentArticle.getId().equals(article.getId())) {
                            activity.currentArticle = article;
                            activity.refreshPlayingInfo();
                        }
                    }
                }
                
                // Progress is a whole percentage, and a duration of 0 keeps it at 0 so there is no
                // division by zero. Example: position 45000 and duration 180000 give 4500000 /
                // 180000 = 25.
                int progress = 0;
        		if (duration > 0) {
        			progress = (currentPosition * 100) / duration;
        		}
        		
                activity.seekBar.setProgress(progress);
        		//更新当前进度
        		if (currentPosition <= duration) {
        			activity.currentTimeText.setText(AppUtils.formatDuration(currentPosition));
        		}
        		//更新时间
        		activity.totalTimeText.setText(AppUtils.formatDuration(duration));
        		//更新播放按钮状态
        		if (activity.pageIndex != MediaPlayService.playState) {
        			activity.pageIndex = MediaPlayService.playState;
        			if (MediaPlayService.playState == 1) {
            			activity.playButton.setBackgroundResource(R.drawable.music_play_btn);
            		} else if (MediaPlayService.playState == 2) {
            			activity.playButton.setBackgroundResource(R.drawable.music_play_btn);
            		} else if (MediaPlayService.playState == 3) {
            			activity.playButton.setBackgroundResource(R.drawable.music_pause_btn);
            		}
        		}
            } else if ("com.ralvano.ting.app.action.UPDATE_PLAYING_LIST".equals(action)) {
            	// Reloading the list is left to the activity's refreshArticleList.
            	activity.refreshArticleList();
            } else if ("com.ralvano.ting.app.action.PLAY".equals(action)) {
            	// The adapter can still be null, and then the redraw is skipped; otherwise the
            	// rows redraw so their status icons follow the new play state.
            	if (activity.albumAdapter != null) {
                    activity.albumAdapter.notifyDataSetChanged();
            	}
            } else if("com.ralvano.ting.app.action.RESUME_PLAY".equals(action)) {
            	if (activity.albumAdapter != null) {
                    activity.albumAdapter.notifyDataSetChanged();
            	}
            } else if ("com.ralvano.ting.app.action.PAUSE".equals(action)) {
            	if (activity.albumAdapter != null) {
                    activity.albumAdapter.notifyDataSetChanged();
            	}
            }
        } catch (Exception e) {
        	// Any exception is logged and dropped, so one bad broadcast does not escape onReceive.
        	LogUtil.logError("ui.MusicPlay", e.toString());	
        }
    }
}
