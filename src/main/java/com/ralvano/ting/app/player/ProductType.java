/*
 * Maps the book and radio product types to 01 and 02, and other to 99.
 */
package com.ralvano.ting.app.player;

public enum ProductType {
	Book("01"), Radio("02"), other("99");

	public final String code;

	private ProductType(final String code) {
		this.code = code;
	}
}
