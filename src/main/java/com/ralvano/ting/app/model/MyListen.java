/*
 * Maps one row of the My_Listen table for ORMLite, holding a party's listen record for one album
 * together with record counts and a sync timestamp. The Album reference and the local count live
 * only in memory. MyListenPage.addMyListen reads the id, album id and last updated stamp, and
 * fills in the album when it is missing.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

@DatabaseTable(tableName = "My_Listen")
public class MyListen extends BaseModel {
	private static final long serialVersionUID = 2372053779262645322L;

	/**
	 * Primary key the caller must assign: it is not generated and has no default, and
	 * MyListenPage.addMyListen unboxes it to long, so a null id throws NullPointerException there.
	 */
	@DatabaseField(columnName = "Id", id = true)
	private Long id;
	@DatabaseField(columnName = "Party_Id")
	private Long partyId;
	/**
	 * width 150 is the column size ORMLite uses when it creates the table.
	 */
	@DatabaseField(columnName = "Client_Identify", width = 150)
	private String clientIdentify;
	@DatabaseField(columnName = "Album_Id")
	private Long albumId;
	@DatabaseField(columnName = "Listen_Recoding_Amount")
	private int listenRecodingAmount; // 收听记录总数
	@DatabaseField(columnName = "Sync_Recoding_Amount")
	private int syncRecodingAmount; // 系统服务器端的记录总数
	@DatabaseField(columnName = "Sync_Timestamp")
	private Long syncTimestamp;
	/**
	 * MyListenPage.addMyListen unboxes this too and builds its sort key from it, so it must be set
	 * before a record is added to a page.
	 */
	@DatabaseField(columnName = "Last_Updated_Stamp")
	private Long lastUpdatedStamp;
	@DatabaseField(columnName = "Created_Stamp")
	private Long createdStamp;
	@DatabaseField(columnName = "Is_Active")
	private short isActive = ActiveState.ACTIVE.code;
	/**
	 * Not annotated, so never stored; when it is null, MyListenPage.addMyListen sets it to the
	 * page's album for albumId or to a new album holding only that id.
	 */
	private Album album;

	// 不会持久到数据库
	private int localListenRecodingAmount = 0;

	public Album getAlbum() {
		return album;
	}

	public Long getAlbumId() {
		return albumId;
	}

	public String getClientIdentify() {
		return clientIdentify;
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

	public int getListenRecodingAmount() {
		return listenRecodingAmount;
	}

	public int getLocalListenRecodingAmount() {
		return localListenRecodingAmount;
	}

	public Long getPartyId() {
		return partyId;
	}

	public int getSyncRecodingAmount() {
		return syncRecodingAmount;
	}

	public Long getSyncTimestamp() {
		return syncTimestamp;
	}

	public void setAlbum(Album album) {
		this.album = album;
	}

	public void setAlbumId(Long albumId) {
		this.albumId = albumId;
	}

	public void setClientIdentify(String clientIdentify) {
		this.clientIdentify = clientIdentify;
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

	public void setListenRecodingAmount(int listenRecodingAmount) {
		this.listenRecodingAmount = listenRecodingAmount;
	}

	public void setLocalListenRecodingAmount(int localListenRecodingAmount) {
		this.localListenRecodingAmount = localListenRecodingAmount;
	}

	public void setPartyId(Long partyId) {
		this.partyId = partyId;
	}

	public void setSyncRecodingAmount(int syncRecodingAmount) {
		this.syncRecodingAmount = syncRecodingAmount;
	}

	public void setSyncTimestamp(Long syncTimestamp) {
		this.syncTimestamp = syncTimestamp;
	}

}
