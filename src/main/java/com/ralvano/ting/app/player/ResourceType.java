/*
 * Maps resource types to string codes 01 to 04, with 99 for other.
 */
package com.ralvano.ting.app.player;

public enum ResourceType {
	Topic("01"), Album("02"), Unit("03"), Article("04"), other("99");

	public final String code;

	private ResourceType(final String code) {
		this.code = code;
	}
}
