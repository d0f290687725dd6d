/*
 * Runs off the calling thread to decrypt the stored audio file into the temporary path. It then
 * points the service's player at that file, or at the online URL when no file was produced, and
 * starts asynchronous preparation, whose listener playEntry has already set. Any failure marks
 * playback failed with state 1 and not playable.
 */
package com.ralvano.ting.app.sysservice;

import com.ralvano.ting.app.util.AesFileUtil;
import com.ralvano.ting.app.util.LogUtil;

import java.io.File;

/**
 * 在后台准备本地音频文件并设置播放源，本地文件不存在时改用在线地址
 */
final class DownloadThread extends Thread {
	final MediaPlayService service;

	private final String sourceUrl;
	private final String localPath;
	private final String fallbackUrl;

	DownloadThread(MediaPlayService service, String sourceUrl, String localPath, String fallbackUrl) {
		this.service = service;
		this.sourceUrl = sourceUrl;
		this.localPath = localPath;
		this.fallbackUrl = fallbackUrl;
	}

	@Override
	public final void run() {
		try {
			AesFileUtil.decryptFile(sourceUrl, localPath);

			File f = new File(localPath);
			if (f.exists()) {
				service.player.setDataSource(localPath);
			} else {
				service.player.setDataSource(fallbackUrl);
			}
			service.player.prepareAsync();
		} catch (Exception ex) {
			MediaPlayService.playState = 1;
			LogUtil.logError("MediaPlayService", ex.toString());
			service.playable = false;
		}
	}
}
