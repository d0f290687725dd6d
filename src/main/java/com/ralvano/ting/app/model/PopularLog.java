/*
 * Maps one row of the Popular_Log table through ORMLite, linking a party id to an album id and an
 * article id with a status text, an active flag and created and last-updated stamps. It holds no
 * logic beyond its getters and setters.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

@DatabaseTable(tableName="Popular_Log")
public class PopularLog extends BaseModel {

	private static final long serialVersionUID = -7949857977969164255L;
	/**
	 * Primary key column (id=true, not generated), so the caller supplies the value; it starts at
	 * 0L.
	 */
	@DatabaseField(columnName="Id", id=true) 
	private Long id = 0L;
	/**
	 * The wrapper ids, status and stamps start null, so a link that is never set is stored as a
	 * null column.
	 */
	@DatabaseField(columnName="Party_Id") 
	private Long partyId;
	@DatabaseField(columnName="Status", width=20) 
	private String status;
	@DatabaseField(columnName="Album_Id") 
	private Long albumId;
	@DatabaseField(columnName="Article_Id") 
	private Long articleId;
	/**
	 * Defaults to ActiveState.ACTIVE.code for new entries until setIsActive changes it.
	 */
	@DatabaseField(columnName="Is_Active") 
	private short isActive = ActiveState.ACTIVE.code;
	@DatabaseField(columnName="Created_Stamp") 
	private Long createdStamp;
	@DatabaseField(columnName="Last_Updated_Stamp") 
	private Long lastUpdatedStamp;
	
	public Long getAlbumId() {
		return this.albumId;
	}
	
	public Long getArticleId() {
		return this.articleId;
	}
	
	public Long getCreatedStamp() {
		return this.createdStamp;
	}
	
	public Long getId() {
		return this.id;
	}
	
	public short getIsActive() {
		return this.isActive;
	}
	
	public Long getLastUpdatedStamp() {
		return this.lastUpdatedStamp;
	}
	
	public Long getPartyId() {
		return this.partyId;
	}
	
	public String getStatus() {
		return this.status;
	}
	
	public void setAlbumId(Long albumId) {
		this.albumId = albumId;
	}
	
	public void setArticleId(Long articleId) {
		this.articleId = articleId;
	}
	
	public void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public void setIsActive(short isActive) {
		this.isActive = isActive;
	}
	
	public void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}
	
	public void setPartyId(Long partyId) {
		this.partyId = partyId;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
}
