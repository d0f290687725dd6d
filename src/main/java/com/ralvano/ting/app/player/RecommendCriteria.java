/*
 * Maps recommendation criteria to three-digit string codes 001 to 005, with 999 for other.
 */
package com.ralvano.ting.app.player;

public enum RecommendCriteria {
	FitAge("001"), FitSex("002"), PublishingHouse("003"), Author("004"), Broadcaster(
			"005"), Other("999");
	public final String code;

	private RecommendCriteria(final String code) {
		this.code = code;
	}

}
