/*
 * On click, toggles playback of the fragment's audio file URL through the player's AppUtils, then
 * saves a play state on the app context; with no audio file it does nothing.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.View;

import com.ralvano.ting.app.player.AppUtils;

final class PlayButtonClickListener implements View.OnClickListener {
    private final TingTingFragment fragment;

    PlayButtonClickListener(TingTingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.audioFile != null) {
            String fileUrl = fragment.audioFile.getFileUrl();
            AppUtils.togglePlay(fragment.appContext, fileUrl);
            fragment.appContext.savePlayState("1", 0L, 0L, 0);
        }
    }
}
