/*
 * Popular label record mapped by ORMLite to the Hot_Taglib table, with plain getters and setters.
 * Two column names are public constants that the field annotations reuse, so queries that filter
 * or sort by hot level or active state can use the same strings.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

@DatabaseTable(tableName = "Hot_Taglib")
public class HotLabel extends BaseModel {

	private static final long serialVersionUID = 8788531099906574008L;
	
	/**
	 * The annotation reads this constant, so changing it renames the column as well.
	 */
	public final static String HOT_LEVEL = "Hot_Level";
	public final static String IS_ACTIVE = "Is_Active";
	
	/**
	 * Primary key supplied by the app rather than generated; it is 0 until set.
	 */
	@DatabaseField(columnName = "Id", id=true)
	private Long id = (long) 0;
	
	@DatabaseField(columnName = "Label_Content")
	private String labelContent = "";
	
	@DatabaseField(columnName = HOT_LEVEL)
	private int hotLevel;
	
	@DatabaseField(columnName = IS_ACTIVE)
	private short isActive = ActiveState.ACTIVE.code;
	
	@DatabaseField(columnName = "Sync_Timestamp")
	private Long syncTimestamp;
	
	@DatabaseField(columnName = "Created_Stamp")
	private Long createdStamp;
	
	@DatabaseField(columnName = "Last_Updated_Stamp")
	private Long lastUpdatedStamp;
	
	
	public Long getCreatedStamp() {
		return createdStamp;
	}

	public int getHotLevel() {
		return hotLevel;
	}

	public Long getId() {
		return id;
	}

	public short getIsActive() {
		return isActive;
	}
	
	public String getLabelContent() {
		return labelContent;
	}
	public Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}
	
	public Long getSyncTimestamp() {
		return syncTimestamp;
	}
	
	public void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}
	
	public void setHotLevel(int hotLevel) {
		this.hotLevel = hotLevel;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setIsActive(short isActive) {
		this.isActive = isActive;
	}
	
	public void setLabelContent(String labelName) {
		this.labelContent = labelName;
	}

	public void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}
	public void setSyncTimestamp(Long syncTimestamp) {
		this.syncTimestamp = syncTimestamp;
	}
	
}
