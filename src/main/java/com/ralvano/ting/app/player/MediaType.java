/*
 * Maps media types to two-digit string codes, with 99 for other.
 */
package com.ralvano.ting.app.player;

public enum MediaType {
	WORDS("01"), PICTURE("02"), AUDIO("03"), VIDEO("04"), OTHER("99");

	public final String code;

	private MediaType(final String code) {
		this.code = code;
	}

}
