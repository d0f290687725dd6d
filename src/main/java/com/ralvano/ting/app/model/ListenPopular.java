/*
 * Maps one row of the Listen_Popular table for ORMLite: each annotated field is a column, and the
 * accessors only read and write those fields, with no checks or conversion.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

@DatabaseTable(tableName = "Listen_Popular")
public class ListenPopular extends BaseModel {
	private static final long serialVersionUID = -7057781507234176216L;

	/**
	 * Primary key that the caller assigns, since it is not generated; a new object starts at 0, so
	 * rows saved without setId would all use key 0.
	 */
	@DatabaseField(columnName = "Id", id = true)
	private Long id = 0L;
	/**
	 * width 20 is the column size ORMLite uses when it creates the table.
	 */
	@DatabaseField(columnName = "Type", width = 20)
	private String type;
	@DatabaseField(columnName = "Album_Id")
	private Long albumId;
	@DatabaseField(columnName = "Article_Id")
	private Long articleId;
	/**
	 * Starts at 0 in a new object, so a row saved without setAmount stores 0.
	 */
	@DatabaseField(columnName = "Amount")
	private int amount = 0;
	@DatabaseField(columnName = "Last_Updated_Stamp")
	private Long lastUpdatedStamp;
	@DatabaseField(columnName = "Created_Stamp")
	private Long createdStamp;
	/**
	 * Starts as ActiveState.ACTIVE.code, so a new row is stored with that code unless setIsActive
	 * changes it.
	 */
	@DatabaseField(columnName = "Is_Active")
	private short isActive = ActiveState.ACTIVE.code;

	public Long getAlbumId() {
		return albumId;
	}

	public int getAmount() {
		return amount;
	}

	public Long getArticleId() {
		return articleId;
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

	public String getType() {
		return type;
	}

	public void setAlbumId(Long albumId) {
		this.albumId = albumId;
	}

	public void setAmount(int amount) {
		this.amount = amount;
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

	public void setType(String type) {
		this.type = type;
	}

}
