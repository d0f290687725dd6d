/*
 * Maps the default and custom cover modes to string codes 01 and 02.
 */
package com.ralvano.ting.app.player;

public enum CoverMode {
	Default("01"), Custom("02");

	public final String code;

	private CoverMode(final String code) {
		this.code = code;
	}
}
