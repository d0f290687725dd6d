/*
 * Maps four message types to two-digit string codes 01 to 04.
 */
package com.ralvano.ting.app.player;

/**
 * message 类型
 * 
 * 
 */
public enum MessageType {
	SYSTEM_MSG("01"), COMMENT("02"), REPLAY("03"), LISTENRECORD("04");

	public final String code;

	private MessageType(final String code) {
		this.code = code;
	}

}
