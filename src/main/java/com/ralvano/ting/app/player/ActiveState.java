/*
 * Maps the active and not active states to short codes one and two.
 */
package com.ralvano.ting.app.player;

public enum ActiveState {
	ACTIVE((short) 1), NOT_ACTIVE((short) 2);

	public final short code;

	private ActiveState(final short code) {
		this.code = code;
	}
}
