/*
 * Background listen report: records the play in the local repository, exports every record
 * awaiting upload to a file, sends that file and deletes it when the server answers code 0.
 * Whenever any result comes back it also calls AppUtils.uploadLocalRecords. Nothing runs unless
 * both album and article IDs are positive, which excludes direct URL playback where the article ID
 * is 0, and any exception is only logged.
 */
package com.ralvano.ting.app.sysservice;

import com.ralvano.ting.app.listen.ContentRepository;
import com.ralvano.ting.app.listen.ListenServiceImpl;
import com.ralvano.ting.app.model.Album2;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.util.LogUtil;

import java.io.File;
import java.util.List;

/**
 * 统计
 * 
 * 
 */
final class StatsUploadThread extends Thread {

	final MediaPlayService service;

	private final long albumId;
	private final long articleId;
	private final int statusCode;
	private final int curation;

	StatsUploadThread(MediaPlayService service, long albumId, long articleId, int statusCode, int curation) {
		this.service = service;

		this.albumId = albumId;
		this.articleId = articleId;
		this.statusCode = statusCode;
		this.curation = curation;
	}

	@Override
	public final void run() {
		try {
			if (albumId > 0 && articleId > 0) {
				ContentRepository cr = ListenServiceImpl.getInstance(service);

				// 如果播放完成，不传进度
				if (statusCode == 4) {
					cr.recordListen(service.appContext.getPartyId(), albumId, articleId, null);
				} else {
					// curation is the playback position in milliseconds taken from reportIfNeeded.
					Long cur = Long.valueOf(String.valueOf(curation));
					cr.recordListen(service.appContext.getPartyId(), albumId, articleId, cur);
				}

				// 采集数据
				List<Album2> list = cr.listRecordsToUpload(service.appContext.getPartyId());
				String url = service.appContext.exportListenLog(list);
				File recordFile = new File(url);
				// 确定文件存在
				if (recordFile.exists()) {
					ApiResult result = cr.uploadFile(recordFile);
					// A null result leaves the exported file in place.
					if (result != null) {
						String t = result.getCode();
						if ("0".equals(t)) {
							recordFile.delete();
						} else if ("1".equals(t)) {
							LogUtil.logError("MediaPlayService", "upload failture");
						}
						// 再度尝试
						AppUtils.uploadLocalRecords(service.appContext);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.logError("MediaPlayService", e.toString());
		}
	}
}
