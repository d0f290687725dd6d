/*
 * Holds a single platform constant with the string code 3.
 */
package com.ralvano.ting.app.player;

public enum Platform {
	Android("3");

	public final String code;

	private Platform(final String code) {
		this.code = code;
	}
}
