/*
 * Maps one row of the My_Download table for ORMLite and can carry the linked Album object next to
 * its Album_Id column; the accessors only read and write fields.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

@DatabaseTable(tableName = "My_Download")
public class MyDownload extends BaseModel {
	private static final long serialVersionUID = 1363619218162555123L;

	/**
	 * generatedId makes the database assign the key on insert, so the field stays null until the
	 * object has been created through ORMLite.
	 */
	@DatabaseField(columnName = "Id", generatedId = true)
	private Long id;
	@DatabaseField(columnName = "Party_Id")
	private Long partyId;
	@DatabaseField(columnName = "Album_Id")
	private Long albumId;
	@DatabaseField(columnName = "Last_Updated_Stamp")
	private Long lastUpdatedStamp;
	@DatabaseField(columnName = "Created_Stamp")
	private Long createdStamp;
	@DatabaseField(columnName = "Is_Active")
	private short isActive = ActiveState.ACTIVE.code;

	/**
	 * Not annotated, so ORMLite neither stores nor loads it; it is filled only through setAlbum,
	 * and setting it does not change albumId, so the caller keeps the two matching.
	 */
	private Album album;

	public Album getAlbum() {
		return album;
	}

	public Long getAlbumId() {
		return albumId;
	}

	public Long getCreatedStamp() {
		return createdStamp;
	}

	public Long getId() {
		return id;
	}

	public short getIsActive() {
		return isActive;
	}

	public Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}

	public Long getPartyId() {
		return partyId;
	}

	public void setAlbum(Album album) {
		this.album = album;
	}

	public void setAlbumId(Long albumId) {
		this.albumId = albumId;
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

}
