/*
 * Maps a person row of the Person table through ORMLite, keyed by partyId, holding name, sex,
 * birth date, constellation and city details, a picture URL and a description, plus an active flag
 * and stamps. Getters and setters copy values without checks, and toString lists every mapped
 * field in order.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

@DatabaseTable(tableName="Person")
public class Person extends BaseModel {

	private static final long serialVersionUID = -4751626740810690491L;
	/**
	 * Primary key column; it defaults to 0L until setPartyId gives a real party id.
	 */
	@DatabaseField(columnName="Party_Id", id=true) 
	private Long partyId = 0L;
	/**
	 * A primitive long, so it can never be null; this class has no accessor for it, but toString
	 * still prints it.
	 */
	@DatabaseField(columnName="Constellation_Id") 
	private long constellationId = 0L;
	/**
	 * A primitive long like constellationId; an unset city reads as 0.
	 */
	@DatabaseField(columnName="City_Id") 
	private long cityId = 0L;
	/**
	 * The string fields start empty rather than null, so a new Person prints blank values in
	 * toString instead of the word null.
	 */
	@DatabaseField(columnName="Name", width=50) 
	private String name = "";
	@DatabaseField(columnName="Sex", width=20) 
	private String sex = "";
	/**
	 * Birth date and both stamps are wrappers left null while unknown; toString prints them as
	 * empty text.
	 */
	@DatabaseField(columnName="Birth_Date") 
	private Long birthDate = null;
	/**
	 * A primitive int that reads 0 when never set.
	 */
	@DatabaseField(columnName="Calendar_Type_Birth_Date") 
	private int calendarTypeBirthDate;
	@DatabaseField(columnName="Constellation_Code", width=20) 
	private String constellationCode = "";
	@DatabaseField(columnName="City_Description", width=200) 
	private String cityDescription = "";
	@DatabaseField(columnName="Face_Picture_Url", width=200) 
	private String facePictureUrl = "";
	@DatabaseField(columnName="Description", width=250) 
	private String description = "";
	/**
	 * New persons count as active until setIsActive changes the code.
	 */
	@DatabaseField(columnName="Is_Active") 
	private short isActive = ActiveState.ACTIVE.code;
	@DatabaseField(columnName="Created_Stamp") 
	private Long createdStamp = null;
	@DatabaseField(columnName="Last_Updated_Stamp") 
	private Long lastUpdatedStamp = null;
	
	public Long getBirthDate() {
		return this.birthDate;
	}
	
	public int getCalendarTypeBirthDate() {
		return this.calendarTypeBirthDate;
	}
	
	public String getCityDescription() {
		return this.cityDescription;
	}
	
	public long getCityId() {
		return this.cityId;
	}
	
	public String getConstellationCode() {
		return this.constellationCode;
	}
	
	public Long getCreatedStamp() {
		return this.createdStamp;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public String getFacePictureUrl() {
		return this.facePictureUrl;
	}
	
	public short getIsActive() {
		return this.isActive;
	}
	
	public Long getLastUpdatedStamp() {
		return this.lastUpdatedStamp;
	}
	
	public String getName() {
		return this.name;
	}
	
	public Long getPartyId() {
		return this.partyId;
	}
	
	public String getSex() {
		return this.sex;
	}
	
	public void setBirthDate(Long birthDate) {
		this.birthDate = birthDate;
	}
	
	public void setCalendarTypeBirthDate(int calendarTypeBirthDate) {
		this.calendarTypeBirthDate = calendarTypeBirthDate;
	}
	
	public void setCityDescription(String cityDescription) {
		this.cityDescription = cityDescription;
	}
	
	public void setCityId(long cityId) {
		this.cityId = cityId;
	}
	
	public void setConstellationCode(String constellationCode) {
		this.constellationCode = constellationCode;
	}
	
	public void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setFacePictureUrl(String facePictureUrl) {
		this.facePictureUrl = facePictureUrl;
	}
	
	public void setIsActive(short isActive) {
		this.isActive = isActive;
	}
	
	public void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPartyId(Long partyId) {
		this.partyId = partyId;
	}
	
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	/**
	 * Builds a single line of name : value pairs, each ending in a semicolon, in field order. The
	 * three Long wrappers are replaced by an empty string when null, because appending null would
	 * write the text null. For a new Person the output starts partyId : 0;constellationId :
	 * 0;cityId : 0;name : ;sex : ;birthDate : ; and continues the same way. String fields set to
	 * null through their setters still print as null, since they get no such check.
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("partyId : ").append(partyId).append(";")
		.append("constellationId : ").append(constellationId).append(";")
		.append("cityId : ").append(cityId).append(";")
		.append("name : ").append(name).append(";")
		.append("sex : ").append(sex).append(";")
		.append("birthDate : ").append((birthDate != null) ? birthDate : "").append(";")
		.append("calendarTypeBirthDate : ").append(calendarTypeBirthDate).append(";")
		.append("constellationCode : ").append(constellationCode).append(";")
		.append("cityDescription : ").append(cityDescription).append(";")
		.append("facePictureUrl : ").append(facePictureUrl).append(";")
		.append("description : ").append(description).append(";")
		.append("isActive : ").append(isActive).append(";")
		.append("createdStamp : ").append((createdStamp != null) ? createdStamp : "").append(";")
		.append("lastUpdatedStamp : ").append((lastUpdatedStamp != null) ? lastUpdatedStamp : "").append(";");
		
		return result.toString();
		
	}
	
}
