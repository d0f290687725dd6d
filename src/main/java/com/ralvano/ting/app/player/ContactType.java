/*
 * Maps the mobile and email contact types to integer codes 1 and 5.
 */
package com.ralvano.ting.app.player;

public enum ContactType {
	MOBILE(1), EMAIL(5);

	public final int code;

	private ContactType(final int code) {
		this.code = code;
	}
}
