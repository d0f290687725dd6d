/*
 * Maps the two access modes to fixed string codes.
 */
package com.ralvano.ting.app.player;

/**
 * 接入方式：下载、在线播放
 * 
 * 
 */
public enum AccessType {
	DOWNLOAD("101"), ONLINEPLAY("102");
	public final String code;

	private AccessType(final String code) {
		this.code = code;
	}
}
