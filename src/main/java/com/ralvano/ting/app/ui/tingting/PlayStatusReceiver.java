/*
 * Keeps the album list's now-playing bar in step with the player by updating it on each
 * play-status broadcast. It sets the name text from the broadcast's article extra and picks the
 * play icon and the voice animation from MediaPlayService's shared playState.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.sysservice.MediaPlayService;

final class PlayStatusReceiver extends BroadcastReceiver {
    final AlbumListActivity activity;

    private PlayStatusReceiver(AlbumListActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    PlayStatusReceiver(AlbumListActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Broadcasts with any other action leave the bar unchanged.
        if ("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE".equals(action)) {
            Article article = (Article) intent
                    .getSerializableExtra("article");
            // With no article extra, the name falls back to the welcome string.
            if (article != null) {
                activity.tv_play_name.setText(article
                        .getArticleName());
            } else {
                activity.tv_play_name
                        .setText(R.string.app_welcom);
            }
            // States 1 and 2 both stop the animation and show the play icon, while state 3 starts
            // it and shows the pause icon; any other value leaves the icon and the animation as
            // they were.
            if (MediaPlayService.playState == 1) {
                AppUtils.stopAnimation(activity.iv_play_voice_status);
                activity.iv_play.setImageResource(R.drawable.play);
            } else if (MediaPlayService.playState == 2) {
                AppUtils.stopAnimation(activity.iv_play_voice_status);
                activity.iv_play.setImageResource(R.drawable.play);
            } else if (MediaPlayService.playState == 3) {
                AppUtils.startAnimation(activity.iv_play_voice_status);
                activity.iv_play.setImageResource(R.drawable.pause);
            }
        }
    }
}
