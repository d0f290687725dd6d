/*
 * Keeps the mini player on the TingTingInteract screen in step with playback. On a
 * MUSIC_PLAY_STATUS_UPDATE broadcast it shows the article name from the intent, or the welcome
 * string when no article is sent. It then sets the play button icon and the voice-status animation
 * from MediaPlayService.playState.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.sysservice.MediaPlayService;

final class TingTingInteractMusicReceiver extends BroadcastReceiver {
    final TingTingInteract interact;

    private TingTingInteractMusicReceiver(TingTingInteract interact) {
        this.interact = interact;
    }

    TingTingInteractMusicReceiver(TingTingInteract interact, byte marker) {
        this(interact);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action is ignored; comparing from the constant's side also copes with a null
        // action.
        if ("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE".equals(intent.getAction())) {
            Article article = (Article) intent.getSerializableExtra("article");
            if (article != null)
                this.interact.playNameText.setText(article.getArticleName());
            else
                this.interact.playNameText.setText(R.string.app_welcom);
            // States 1 and 2 both show the play icon without animation, and 3 shows pause with
            // animation. Any other state leaves both as they were.
            if (MediaPlayService.playState == 1) {
                AppUtils.stopAnimation(this.interact.voiceStatusIcon);
                this.interact.playButton.setImageResource(R.drawable.play);
            } else if (MediaPlayService.playState == 2) {
                AppUtils.stopAnimation(this.interact.voiceStatusIcon);
                this.interact.playButton.setImageResource(R.drawable.play);
            } else if (MediaPlayService.playState == 3) {
                AppUtils.startAnimation(this.interact.voiceStatusIcon);
                this.interact.playButton.setImageResource(R.drawable.pause);
            }
        }
    }
}
