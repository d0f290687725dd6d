/*
 * Maps the two constants to integer codes 1 and 2.
 */
package com.ralvano.ting.app.player;

public enum YinYang {
	YANG_LI(1), YIN_LI(2);

	public final int code;

	private YinYang(final int code) {
		this.code = code;
	}
}
