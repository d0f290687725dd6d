/*
 * Keeps the album detail screen's now-playing bar in step with the player. On a play-status
 * broadcast it writes the attached article's name, or the welcome text when no article comes with
 * it, into the activity's name view. It then sets the play button icon and the voice animation
 * from the media service's static play state. It writes the activity's fields directly rather than
 * going through methods.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.sysservice.MediaPlayService;

final class AlbumDetailPlayReceiver extends BroadcastReceiver {

	final AlbumDetailActivity activity;

	/**
	 * Private; the package-visible overload below delegates here and ignores its byte argument.
	 */
	private AlbumDetailPlayReceiver(AlbumDetailActivity activity) {
		this.activity = activity;
	}

	// Lets the activity create this receiver
	AlbumDetailPlayReceiver(AlbumDetailActivity activity, byte dummy) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if ("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE".equals(intent.getAction())) {
			Article article = (Article) intent.getSerializableExtra("article");
			if (article != null) {
				activity.playNameText.setText(article.getArticleName());
			} else {
				activity.playNameText.setText(R.string.app_welcom);
			}
			// States 1 and 2 both stop the animation and show the play icon, and state 3 starts it
			// and shows pause. Any other value leaves both views as they were.
			if (MediaPlayService.playState == 1) {
				AppUtils.stopAnimation(activity.playVoiceStatusImage);
				activity.playButton.setImageResource(R.drawable.play);
			} else if (MediaPlayService.playState == 2) {
				AppUtils.stopAnimation(activity.playVoiceStatusImage);
				activity.playButton.setImageResource(R.drawable.play);
			} else if (MediaPlayService.playState == 3) {
				AppUtils.startAnimation(activity.playVoiceStatusImage);
				activity.playButton.setImageResource(R.drawable.pause);
			} 
		}
	}

}
