/*
 * Holds one group of cities with an id, key, name and list of City. The strings start empty and
 * the list starts as an empty list, so the getters return null only after a setter is given null.
 */
package com.ralvano.ting.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市分组实体类
 *
 */
public final class Zone {
	private String id = "";
	private String key = "";
	private String name = "";
	private List<City> citys = new ArrayList<City>();

	public final List<City> getCitys() {
		return citys;
	}

	public final String getId() {
		return id;
	}

	public final String getKey() {
		return key;
	}

	public final String getName() {
		return name;
	}

	public final void setCitys(List<City> list) {
		citys = list;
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
