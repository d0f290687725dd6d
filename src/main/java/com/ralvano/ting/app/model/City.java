/*
 * Plain holder of a city's id, key and name strings; each starts as an empty string rather than
 * null until its setter is called.
 */
package com.ralvano.ting.app.model;

/**
 * 城市实体类
 *
 */
public final class City {
	private String id = "";
	private String key = "";
	private String name = "";

	public final String getId() {
		return id;
	}

	public final String getKey() {
		return key;
	}

	public final String getName() {
		return name;
	}

	public final void setId(String s) {
		id = s;
	}

	public final void setKey(String s) {
		key = s;
	}

	public final void setName(String s) {
		name = s;
	}
}
