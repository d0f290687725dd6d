/*
 * Keeps the article list's now-playing bar in step with the player. On a play-status broadcast it
 * shows the attached article's name, or the welcome text when none comes with it, in the
 * activity's subtitle view. It then sets the toggle icon and the play animation from the media
 * service's static play state.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.sysservice.MediaPlayService;

final class ArticleListPlayStatusReceiver extends BroadcastReceiver {

	final ArticleListActivity activity;

	/**
	 * Private; the package-visible overload below delegates here and ignores its byte argument.
	 */
	private ArticleListPlayStatusReceiver(ArticleListActivity activity) {
		this.activity = activity;
	}

	// Lets the activity create this receiver
	ArticleListPlayStatusReceiver(ArticleListActivity activity, byte dummy) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if ("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE".equals(intent.getAction())) {
			Article article = (Article) intent.getSerializableExtra("article");
			if (article != null) {
				activity.subtitleView.setText(article.getArticleName());
			} else {
				activity.subtitleView.setText(R.string.app_welcom);
			}
			// States 1 and 2 stop the animation and show the play icon, and state 3 starts it and
			// shows pause. State 4 and any other value change nothing.
			if (MediaPlayService.playState == 1) {
				AppUtils.stopAnimation(activity.playImage);
				activity.playToggleButton.setImageResource(R.drawable.play);
			} else if (MediaPlayService.playState == 2) {
				AppUtils.stopAnimation(activity.playImage);
				activity.playToggleButton.setImageResource(R.drawable.play);
			} else if (MediaPlayService.playState == 3) {
				AppUtils.startAnimation(activity.playImage);
				activity.playToggleButton.setImageResource(R.drawable.pause);
			} else if (MediaPlayService.playState == 4) {
			}
		}
	}

}
