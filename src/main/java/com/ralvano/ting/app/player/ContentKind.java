/*
 * Maps the words and attachments content kinds to string codes 01 and 02.
 */
package com.ralvano.ting.app.player;

public enum ContentKind {
	WORDS("01"), ATTACHMENTS("02");

	public final String code;

	private ContentKind(final String code) {
		this.code = code;
	}
}
