/*
 * Plays or toggles an article tapped in the flat list. Positions 0 and 1 are ignored, and the rest
 * map to articleItems by subtracting 2. If the tapped article matches the media service's current
 * entry, the service's play state picks pause, resume or a restart. Otherwise, or with no current
 * entry, the whole articleItems list becomes the play list for the activity's album. A play-list
 * update and a jump to the index are then broadcast.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.sysservice.MediaPlayService;

final class ArticleListItemClickListener implements AdapterView.OnItemClickListener {

	final ArticleListActivity activity;

	ArticleListItemClickListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The first two positions are not articles here, so a tap at position 5 maps to
		// articleItems index 3.
		if (position == 0 || position == 1) {
			return;
		}
		int playIndex = position - 2;
		Article article = activity.articleItems.get(playIndex);
		if (MediaPlayService.currentEntry != null) {
			if (article.getId() == MediaPlayService.currentEntry.getId()) {
				// State 5 is left alone, and state 3 pauses and shows the play icon. State 2
				// resumes and shows pause, while 1 or 4 reinstalls the list and jumps to the
				// index. Any other state changes nothing.
				if (MediaPlayService.playState == 5) {

				} else if (MediaPlayService.playState == 3) {
					AppUtils.pausePlay(activity.ac);
					AppUtils.stopAnimation(activity.playImage);
					activity.playToggleButton.setImageResource(R.drawable.play);
				} else if (MediaPlayService.playState == 2) {
					AppUtils.resumePlay(activity.ac);
					AppUtils.startAnimation(activity.playImage);
					activity.playToggleButton.setImageResource(R.drawable.pause);

				} else if (MediaPlayService.playState == 1 || MediaPlayService.playState == 4) {
					activity.ac.setPlayListWithAlbum(activity.articleItems,activity.album);
					// 更新当前播放列表
					Intent updateIntent = new Intent("com.ralvano.ting.app.action.UPDATE_PLAYING_LIST");
					updateIntent.putExtra("albumId", activity.album.getId());
					activity.sendBroadcast(updateIntent);
					// 发送jump intent
					Intent jumpIntent = new Intent("com.ralvano.ting.app.action.JUMP");
					jumpIntent.putExtra("position", playIndex);
					activity.sendBroadcast(jumpIntent);
					
				}  
			} else {
				activity.ac.setPlayListWithAlbum(activity.articleItems,activity.album);
				// 更新当前播放列表
				Intent updateIntent = new Intent("com.ralvano.ting.app.action.UPDATE_PLAYING_LIST");
				updateIntent.putExtra("albumId", activity.album.getId());
				activity.sendBroadcast(updateIntent);
				// 发送jump intent
				Intent jumpIntent = new Intent("com.ralvano.ting.app.action.JUMP");
				jumpIntent.putExtra("position", playIndex);
				activity.sendBroadcast(jumpIntent);
			}
		} else {
			activity.ac.setPlayListWithAlbum(activity.articleItems,activity.album);
			// 更新当前播放列表
			Intent updateIntent = new Intent("com.ralvano.ting.app.action.UPDATE_PLAYING_LIST");
			updateIntent.putExtra("albumId", activity.album.getId());
			activity.sendBroadcast(updateIntent);
			// 发送jump intent
			Intent jumpIntent = new Intent("com.ralvano.ting.app.action.JUMP");
			jumpIntent.putExtra("position", playIndex);
			activity.sendBroadcast(jumpIntent);

		}

	}

}
