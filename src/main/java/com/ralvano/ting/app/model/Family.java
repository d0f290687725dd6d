/*
 * Family record mapped by ORMLite to the Family table, with one column per field and a getter and
 * setter for each. No field is declared as id or generatedId. Most strings start empty and most
 * numbers start at 0, while the creation time, the creator party and the two stamps start null
 * until they are set. A new record starts active, using the same ActiveState code as Article,
 * DownloadTask and HotLabel. The class and all its accessors are final, so the mapped shape cannot
 * be changed by subclassing.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

@DatabaseTable(tableName = "Family")
public final class Family extends BaseModel {

	private static final long serialVersionUID = -5828804463825888878L;
	/**
	 * Starts at 0 rather than null, as do the city id and the default-number flag, so a fresh
	 * Family does not return null for them.
	 */
	@DatabaseField(columnName="Party_Id")
	private Long partyId = (long) 0;
	/**
	 * The width sets the size ORMLite uses for this string column when it creates the table;
	 * longer values may not fit that column.
	 */
	@DatabaseField(columnName="Family_Template_Code",width=100)
	private String familyTempateCode = "";
	@DatabaseField(columnName="Family_No",width=20)
	private String familyNo = "";
	/**
	 * Kept as a short flag defaulting to 0; the code here assigns no meaning to other values.
	 */
	@DatabaseField(columnName="Is_Default_Family_No")
	private short isDefaultFamilyNo = 0;
	@DatabaseField(columnName="Name",width=100)
	private String name = "";
	@DatabaseField(columnName="Face_Picture_Url",width=200)
	private String FacePictureUrl = "";
	@DatabaseField(columnName="Description",width=200)
	private String description = "";
	@DatabaseField(columnName="City_Id")
	private long cityId = 0;
	@DatabaseField(columnName="City_Description",width=200)
	private String cityDescription = "";
	/**
	 * Starts null, unlike the string columns, which start as empty strings.
	 */
	@DatabaseField(columnName="Created_Time")
	private Long createdTime = null;
	@DatabaseField(columnName="Creator_Party_Id")
	private Long creatorPartyId = null;
	@DatabaseField(columnName="Is_Active")
	private short isActive = ActiveState.ACTIVE.code;
	@DatabaseField(columnName="Created_Stamp")
	private Long createdStamp = null;
	@DatabaseField(columnName="Last_Updated_Stamp")
	private Long lastUpdatedStamp = null;
	
	
	/**
	 * Public no-argument constructor, which ORMLite uses to build objects when it reads rows.
	 */
	public Family() {
		
	}

	public final String getCityDescription() {
		return cityDescription;
	}

	public final long getCityId() {
		return cityId;
	}

	public final Long getCreatedStamp() {
		return createdStamp;
	}

	public final Long getCreatedTime() {
		return createdTime;
	}
	
	public final Long getCreatorPartyId() {
		return creatorPartyId;
	}

	public final String getDescription() {
		return description;
	}

	public final String getFacePictureUrl() {
		return FacePictureUrl;
	}

	public final String getFamilyNo() {
		return familyNo;
	}

	public final String getFamilyTempateCode() {
		return familyTempateCode;
	}
	
	public final short getIsActive() {
		return isActive;
	}

	public final short getIsDefaultFamilyNo() {
		return isDefaultFamilyNo;
	}

	public final Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}

	public final String getName() {
		return name;
	}
	
	public final Long getPartyId() {
		return partyId;
	}

	public final void setCityDescription(String cityDescription) {
		this.cityDescription = cityDescription;
	}
	
	public final void setCityId(long cityId) {
		this.cityId = cityId;
	}

	public final void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}
	
	public final void setCreatedTime(Long createdTime) {
		this.createdTime = createdTime;
	}

	public final void setCreatorPartyId(Long creatorPartyId) {
		this.creatorPartyId = creatorPartyId;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setFacePictureUrl(String facePictureUrl) {
		FacePictureUrl = facePictureUrl;
	}

	public final void setFamilyNo(String familyNo) {
		this.familyNo = familyNo;
	}

	public final void setFamilyTempateCode(String familyTempateCode) {
		this.familyTempateCode = familyTempateCode;
	}

	public final void setIsActive(short isActive) {
		this.isActive = isActive;
	}

	public final void setIsDefaultFamilyNo(short isDefaultFamilyNo) {
		this.isDefaultFamilyNo = isDefaultFamilyNo;
	}
	
	public final void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setPartyId(Long partyId) {
		this.partyId = partyId;
	}

}
