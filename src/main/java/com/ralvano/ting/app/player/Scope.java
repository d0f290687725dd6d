/*
 * Holds one scope constant whose label is All.
 */
package com.ralvano.ting.app.player;

public enum Scope {
	All("All");

	public final String label;

	private Scope(final String label) {
		this.label = label;
	}
}
