/*
 * Click handler shared by the home page's download and zan buttons in MusicPlay. A download either
 * asks first, through a dialog wired to DownloadConfirmListener and DownloadCancelListener, or
 * queues at once with the same steps the confirm listener repeats. A zan click sends the praise
 * request only while play.praised is false; otherwise it shows a toast.
 */
package com.ralvano.ting.app.ui.play;

import android.view.View;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.api.NetworkUtils;

final class MusicPlayClickListener implements View.OnClickListener {
	MusicPlayClickListener(MusicPlay play) {
		this.play = play;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_current_playing_download:
			// The confirmation is asked only when flow control is on.
			{
				int currentNetworkType = NetworkUtils.getNetworkType(play);
				// The dialog is skipped when flow control is off or the network type is 1.
				if (play.ac.isFlowControl() && 1 != currentNetworkType) {
					play.showConfirmDialog("\u63d0\u793a",
							"\u76ee\u524d\u7f51\u7edc\u4e0d\u662fWIFI\uff0c\u7ee7\u7eed\u4e0b\u8f7d\u5417\uff1f",
							"\u7ee7\u7eed\u4e0b\u8f7d",
							new DownloadConfirmListener(this, v),
							"\u53d6\u6d88", new DownloadCancelListener(this));
				} else {
					MyDownload download = new MyDownload();
					download.setAlbumId(play.ac.getAlbumId());
					download.setPartyId(play.ac.getPartyId());
					play.downloadManager.startDownload(download,
							play.currentStatus,
							play.ac.itemCache);
					MusicPlay.showAddedToDownloadQueue(play);
					v.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.btn_current_playing_zan:
			if (play.praised) {
				play.showToast("你已赞过了");
			} else {
				play.refreshPraiseState();
			}
			break;
		}
	}

	final MusicPlay play;
}
