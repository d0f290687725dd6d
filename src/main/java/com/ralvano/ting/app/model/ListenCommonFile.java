/*
 * Maps one row of the Listen_Common_File table through ORMLite: a key, optional album, topic and
 * article ids, a sequence, a play length in seconds, file type and URL, a sync stamp, an active
 * flag and created/updated stamps. HomePage keeps lists of these objects. Accessors store and
 * return values without checks.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

/**
 * ORMLite binds the class to table Listen_Common_File; field annotations name the columns and the
 * widths of the string columns.
 */
@DatabaseTable(tableName = "Listen_Common_File")
public class ListenCommonFile extends BaseModel {


    private static final long serialVersionUID = -5614756247982637743L;
    
    /**
     * Primary key; it is 0L on a new object until setId is called.
     */
    @DatabaseField(columnName = "Id", id = true )
    private Long              id               = 0L;
    
    /** 
     * [表字段] 文件类型
     */  
    @DatabaseField(columnName = "Attach_File_Type", width = 20)
    private String              attachFileType; 

	/** 
	 * [表字段] 专辑Id
	 */  
	@DatabaseField(columnName = "Album_Id")
    private Long              albumId;
    
	/** 
	 * [表字段] 专题Id
	 */  
	@DatabaseField(columnName = "Topic_Id")
    private Long              topicId;
    
	/** 
	 * [表字段] 文章Id
	 */  
	@DatabaseField(columnName = "Article_Id")
    private Long              articleId;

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
     * [表字段] 同步时间戳
     */
    @DatabaseField(columnName = "Sync_Timestamp")
    private Long              syncTimestamp;
    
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

	/**
	 * A boxed Long, so it may be null; the topic and article ids are also boxed.
	 */
	public Long getAlbumId() {
		return albumId;
	}

	public Long getArticleId() {
		return articleId;
	}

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
	 * Play length in seconds: 90 means 1 minute 30 seconds.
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

	/**
	 * A boxed Long that stays null until set.
	 */
	public Long getSyncTimestamp() {
		return syncTimestamp;
	}

	public Long getTopicId() {
		return topicId;
	}

	public void setAlbumId(Long albumId) {
		this.albumId = albumId;
	}

	public void setArticleId(Long articleId) {
		this.articleId = articleId;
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

	public void setPlaySecond(int playSecond) {
		this.playSecond = playSecond;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setSyncTimestamp(Long syncTimestamp) {
		this.syncTimestamp = syncTimestamp;
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

    
}
