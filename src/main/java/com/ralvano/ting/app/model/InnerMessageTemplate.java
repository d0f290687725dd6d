/*
 * Maps one row of the Inner_Message_Template table through ORMLite annotations: a key, a code,
 * title, content and description texts, an app-notice flag, an active flag and created/updated
 * stamps. String columns declare widths: 100 for the code, 200 for the description, 500 for the
 * title and 1000 for the content. Accessors store and return values without checks.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

/**
 * ORMLite maps this class to the named table; each annotated field below maps to the column named
 * in its annotation.
 */
@DatabaseTable(tableName = "Inner_Message_Template")
public class InnerMessageTemplate extends BaseModel {

    private static final long serialVersionUID = -6823373509236181998L;
    
    /**
     * id = true makes this the primary key. It starts at 0L, so every new object has key 0 until
     * setId is called.
     */
    @DatabaseField(columnName = "Id", id = true )
    private Long              id               = 0L;

    /** 
     * [表字段] 名称编码 
     */  
    @DatabaseField(columnName = "Code", width = 100)
    private String            code; 

    /** 
     * [表字段] 是否APP消息栏提示
     */  
    @DatabaseField(columnName = "APP_Need")
    private short            appNeed;
    
    /** 
     * [表字段] 描述
     */  
    @DatabaseField(columnName = "Description", width = 200)
    private String            description; 

    /** 
     * [表字段] 消息标题 
     */  
    @DatabaseField(columnName = "Inner_MSG_Title", width = 500)
    private String            innerMsgTitle; 
    
    /** 
     * [表字段] 消息内容 
     */  
    @DatabaseField(columnName = "Inner_MSG_Content", width = 1000)
    private String            innerMsgContent; 
    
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
     * [表字段] 是否活动记录 
     * @see ActiveState
     */  
    @DatabaseField(columnName = "Is_Active")
    private short            isActive                  = ActiveState.ACTIVE.code;

	/**
	 * A primitive short, so it reads 0 until set.
	 */
	public short getAppNeed() {
		return appNeed;
	}

	public String getCode() {
		return code;
	}

	/**
	 * A boxed Long, so it can be null when the column has no value.
	 */
	public Long getCreatedStamp() {
		return createdStamp;
	}

	public String getDescription() {
		return description;
	}

	public Long getId() {
		return id;
	}

	public String getInnerMsgContent() {
		return innerMsgContent;
	}

	public String getInnerMsgTitle() {
		return innerMsgTitle;
	}

	/**
	 * Starts at ActiveState.ACTIVE.code until setIsActive changes it.
	 */
	public short getIsActive() {
		return isActive;
	}

	public Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}

	public void setAppNeed(short appNeed) {
		this.appNeed = appNeed;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setInnerMsgContent(String innerMsgContent) {
		this.innerMsgContent = innerMsgContent;
	}

	public void setInnerMsgTitle(String innerMsgTitle) {
		this.innerMsgTitle = innerMsgTitle;
	}

	public void setIsActive(short isActive) {
		this.isActive = isActive;
	}

	public void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}

    
}
