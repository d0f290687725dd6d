/*
 * Maps one row of the Listen_File table through ORMLite: a media file linked to a
 * listen-interaction record through listenRecodingId, with a sequence, a play length in seconds,
 * file type and URL, an active flag and created/updated stamps. Album2.addListenFile uses that
 * link to find the owning record and rejects the file when no record with that id is present.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

/**
 * ORMLite binds the class to table Listen_File; field annotations name the columns.
 */
@DatabaseTable(tableName = "Listen_File")
public class ListenFile extends BaseModel {

    private static final long serialVersionUID = -6897995476840784744L;
    
    /**
     * The primary key has no default, so it is null until setId is called.
     */
    @DatabaseField(columnName = "Id", id = true )
    private Long              id;
    
    /** 
     * [表字段] 收听互动记录id 
     */  
    @DatabaseField(columnName = "Listen_Recoding_Id")
    private Long              listenRecodingId ; 
    
    /** 
     * [表字段] 文件类型
     */  
    @DatabaseField(columnName = "Attach_File_Type", width = 20)
    private String              attachFileType; 
    
    /**
     * [表字段] 序号
     */
    @DatabaseField(columnName = "Sequence")
    private int            sequence;
    
    /**
     * [表字段] 播放时长。单位秒
     */
    @DatabaseField(columnName = "Play_Second")
    private int            playSecond;
    
    /**
     * [表字段] 媒体文件类型
     */
    @DatabaseField(columnName = "File_Type", width = 100)
    private String            fileType; 
    
    /**
     * [表字段] 媒体文件地址
     */
    @DatabaseField(columnName = "File_Url", width = 200)
    private String            fileUrl; 
    
    /** 
     * [表字段] 是否活动记录 
     * @see ActiveState
     */  
    @DatabaseField(columnName = "Is_Active")
    private short            isActive         = ActiveState.ACTIVE.code;
    
    /** 
     * [表字段] 创建日期时间 
     */  
    @DatabaseField(columnName = "Created_Stamp")
    private Long              createdStamp;

    /** 
     * [表字段] 更新日期时间 
     */  
    @DatabaseField(columnName = "Last_Updated_Stamp")
    private Long              lastUpdatedStamp;
    

	public String getAttachFileType() {
		return attachFileType;
	}

	public Long getCreatedStamp() {
		return createdStamp;
	}

	public String getFileType() {
		return fileType;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public Long getId() {
		return id;
	}

	/**
	 * Defaults to ActiveState.ACTIVE.code.
	 */
	public short getIsActive() {
		return isActive;
	}

	public Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}

	/**
	 * Album2 unboxes this value to long, so it must be set before the file is attached there.
	 */
	public Long getListenRecodingId() {
		return listenRecodingId;
	}

	/**
	 * Play length in seconds: 125 means 2 minutes 5 seconds.
	 */
	public int getPlaySecond() {
		return playSecond;
	}

	/**
	 * A primitive int, so it is 0 until set.
	 */
	public int getSequence() {
		return sequence;
	}

	public void setAttachFileType(String attachFileType) {
		this.attachFileType = attachFileType;
	}

	public void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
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

	public void setListenRecodingId(Long listenRecodingId) {
		this.listenRecodingId = listenRecodingId;
	}

	public void setPlaySecond(int playSecond) {
		this.playSecond = playSecond;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

    
}
