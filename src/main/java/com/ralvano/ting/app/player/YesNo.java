/*
 * Maps yes and no to string codes 1 and 2.
 */
package com.ralvano.ting.app.player;

public enum YesNo {
	Yes("1"), No("2");

	public final String code;

	private YesNo(final String code) {
		this.code = code;
	}
}
