package com.ralvano.ting.app.player;

/**
 * Codes "01"–"04" in declaration order, matching the listed upload sequence.
 */
public enum UploadState {
	UnUploaded("01"), Uploading("02"), Uploaded("03"), Synchronized("04");

	public final String code;

	private UploadState(final String code) {
		this.code = code;
	}
}
