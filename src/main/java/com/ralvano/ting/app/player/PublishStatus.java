/*
 * Maps publish states to codes; Offline (06) is declared before Refused (05), so ordinal order
 * differs from code order.
 */
package com.ralvano.ting.app.player;

public enum PublishStatus {
	Draft("01"), Submitted("02"), Drawback("03"), Online("04"), Offline("06"), Refused(
			"05");

	public final String code;

	private PublishStatus(final String code) {
		this.code = code;
	}
}
