/*
 * Maps two info pages to integer codes 1 and 2.
 */
package com.ralvano.ting.app.player;

public enum InfoPage {
	APP_FIRST(1), ABOUT_US(2);

	public final int code;

	private InfoPage(final int code) {
		this.code = code;
	}
}
