/*
 * Maps three interaction types to string codes 01, 02 and 03.
 */
package com.ralvano.ting.app.player;

public enum InteractType {
	Praise("01"), Demote("02"), Listen("03");

	public final String code;

	private InteractType(final String code) {
		this.code = code;
	}
}
