/*
 * Maps six audit states to two-digit string codes 01 to 06.
 */
package com.ralvano.ting.app.player;

public enum AuditStatus {
	DRAFT("01"), AUDITING("02"), AUDIT_CANCEL("03"), ON_STATUS("04"), AUDIT_REFUSE(
			"05"), OFF_STATUS("06");

	public final String code;

	private AuditStatus(final String code) {
		this.code = code;
	}
}
