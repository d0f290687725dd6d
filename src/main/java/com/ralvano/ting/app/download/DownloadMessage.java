/*
 * Payload DownloadTask puts on handler messages: the sending task, the model, and an error code or
 * -1.
 */
package com.ralvano.ting.app.download;

final class DownloadMessage {
	final BaseDownloadTask task;

	final Integer progress;

	final com.ralvano.ting.app.model.DownloadTask item;

	DownloadMessage(BaseDownloadTask task, com.ralvano.ting.app.model.DownloadTask item, Integer progress) {
		this.task = task;
		this.progress = progress;
		this.item = item;
	}
}
