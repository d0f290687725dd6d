/*
 * Maps the three tabs to string codes 01 to 03 in declaration order.
 */
package com.ralvano.ting.app.player;

/**
 * 我的听听界面中的tab
 * 
 * 
 */
public enum MyListenTab {
	MyListenRecording("01"), MyListenInteract("02"), FamilyMemberInteract("03");

	public final String code;

	private MyListenTab(final String code) {
		this.code = code;
	}
}
