/*
 * In-memory region record with a string id, key and name and a list of zones, with no database
 * mapping. getZones returns the stored list itself, so changes made through it alter this region,
 * and setZones replaces the list.
 */
package com.ralvano.ting.app.model;

import java.util.ArrayList;
import java.util.List;

public final class Region extends BaseModel {

	private static final long serialVersionUID = -1666050269028183819L;
	
	private String id = "";
	private String key = "";
	private String name = "";
	private List<Zone> zones = new ArrayList<Zone>();
	
	public final String getId() {
		return id;
	}
	public final String getKey() {
		return key;
	}
	public final String getName() {
		return name;
	}
	public final List<Zone> getZones() {
		return zones;
	}
	public final void setId(String id) {
		this.id = id;
	}
	public final void setKey(String key) {
		this.key = key;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final void setZones(List<Zone> zones) {
		this.zones = zones;
	}
}
