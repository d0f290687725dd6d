/*
 * Seek listener for MusicPlay. Only changes made by the user are forwarded, as a SEEK_BAR
 * broadcast carrying a "progress" extra; changes made by code and the touch start and stop events
 * do nothing.
 */
package com.ralvano.ting.app.ui.play;

import android.content.Intent;
import android.widget.SeekBar;

final class MusicPlaySeekBarListener implements
		android.widget.SeekBar.OnSeekBarChangeListener {
	final MusicPlay play;

	MusicPlaySeekBarListener(MusicPlay play) {
		this.play = play;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			Intent seekIntent = new Intent(
					"com.ralvano.ting.app.action.SEEK_BAR");
			seekIntent.putExtra("progress", progress);
			play.sendBroadcast(seekIntent);
			seekBar.setProgress(progress);

		}
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	public final void onStopTrackingTouch(SeekBar seekBar) {

	}
}
