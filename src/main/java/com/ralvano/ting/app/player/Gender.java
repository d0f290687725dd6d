/*
 * Maps three gender values to lowercase text labels.
 */
package com.ralvano.ting.app.player;

public enum Gender {
	MALE("male"), FEMALE("female"), OTHER("other");

	public final String text;

	private Gender(final String text) {
		this.text = text;
	}
}
