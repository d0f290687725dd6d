/*
 * Plays or toggles an article tapped in the grouped list. It flattens all units' articles into one
 * list and turns the group and child positions into an index into it. If the tapped article is the
 * media service's current entry, the service's play state picks pause, resume or a restart.
 * Otherwise, or when nothing is current, it installs the flattened list as the play list for the
 * activity's album. It then broadcasts a play-list update with the album id, followed by a jump to
 * the index.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.Unit;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.sysservice.MediaPlayService;

import java.util.ArrayList;
import java.util.List;

final class ArticleListGroupChildClickListener implements
		ExpandableListView.OnChildClickListener {

	final ArticleListActivity activity;

	ArticleListGroupChildClickListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		List<Article> articleList = new ArrayList<Article>();
		for (Object item : activity.unitItems) {
			Unit unit = (Unit) item;
			articleList.addAll(unit.getArticleList());
		}
		// The child counts of all earlier groups are added to the child position. For example,
		// groups of 3 and 4 articles with a tap on child 1 of group 2 give index 3 + 4 + 1 = 8.
		if (groupPosition != 0) {
			int count = 0;
			for (int i = 0; i < groupPosition; i++) {
				count += activity.unitItems.get(i).getArticleList().size();
			}
			childPosition += count;
		}
		Article article = articleList.get(childPosition);
		if (MediaPlayService.currentEntry != null) {
			if (MediaPlayService.currentEntry.getId().equals(article.getId())) {
				// State 5 does nothing, and state 3 pauses and shows the play icon. State 2
				// resumes and shows pause, while 1 or 4 reloads the list and jumps to the tapped
				// index. Any other state leaves everything unchanged.
				if (MediaPlayService.playState == 5) {
					
				} else if (MediaPlayService.playState == 3) {
					AppUtils.pausePlay(activity.ac);
					AppUtils.stopAnimation(activity.playImage);
					activity.playToggleButton.setImageResource(R.drawable.play);
				} else if (MediaPlayService.playState == 2) {
					AppUtils.resumePlay(activity.ac);
					AppUtils.startAnimation(activity.playImage);
					activity.playToggleButton.setImageResource(R.drawable.pause);

				} else if (MediaPlayService.playState == 1
						|| MediaPlayService.playState == 4) {
					// The play list is set on the application object before the broadcasts. The
					// update carries the album id and the jump carries the flattened index, not
					// the child position within its group.
					activity.ac.setPlayListWithAlbum(articleList,activity.album);
					// 更新当前播放列表
					Intent updateIntent = new Intent(
							"com.ralvano.ting.app.action.UPDATE_PLAYING_LIST");
					updateIntent.putExtra("albumId", activity.album.getId());
					activity.sendBroadcast(updateIntent);
					// 发送jump intent
					Intent jumpIntent = new Intent("com.ralvano.ting.app.action.JUMP");
					jumpIntent.putExtra("position", childPosition);
					activity.sendBroadcast(jumpIntent);

				} 
			} else {
				activity.ac.setPlayListWithAlbum(articleList,activity.album);
				// 更新当前播放列表
				Intent updateIntent = new Intent(
						"com.ralvano.ting.app.action.UPDATE_PLAYING_LIST");
				updateIntent.putExtra("albumId", activity.album.getId());
				activity.sendBroadcast(updateIntent);
				// 发送jump intent
				Intent jumpIntent = new Intent("com.ralvano.ting.app.action.JUMP");
				jumpIntent.putExtra("position", childPosition);
				activity.sendBroadcast(jumpIntent);
			}
		} else {
			activity.ac.setPlayListWithAlbum(articleList,activity.album);
			// 更新当前播放列表
			Intent updateIntent = new Intent(
					"com.ralvano.ting.app.action.UPDATE_PLAYING_LIST");
			updateIntent.putExtra("albumId", activity.album.getId());
			activity.sendBroadcast(updateIntent);
			// 发送jump intent
			Intent jumpIntent = new Intent("com.ralvano.ting.app.action.JUMP");
			jumpIntent.putExtra("position", childPosition);
			activity.sendBroadcast(jumpIntent);

		}
		// Returning false reports the click as not handled to the expandable list.
		return false;
	}

}
