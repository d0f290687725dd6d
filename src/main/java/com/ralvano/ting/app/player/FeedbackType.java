/*
 * Maps the opinion and complaint feedback types to codes 01 and 02.
 */
package com.ralvano.ting.app.player;

public enum FeedbackType {
	OPINION("01"), COMPLAIN("02");

	public final String code;

	private FeedbackType(final String code) {
		this.code = code;
	}
}
