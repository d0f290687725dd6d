/*
 * Maps one row of the Label table through ORMLite: a key, optional parent, master and tag-library
 * ids, the label text, type names, an owner flag, an active flag and created/updated stamps.
 * Accessors store and return values without checks.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

/**
 * ORMLite binds the class to table "Label"; field annotations name the columns.
 */
@DatabaseTable(tableName = "Label")
public class Label extends BaseModel {

    private static final long serialVersionUID = -6517863130008995798L;
    
    /**
     * Primary key; it is 0L on a new object until setId is called.
     */
    @DatabaseField(columnName = "Id", id = true )
    private Long              id               = 0L;

    /** 
     * [表字段] 父标签id 
     */  
    @DatabaseField(columnName = "Parent_Id")
    private Long              parentId         = null; 
    
    /**
     * [表字段] 标签类型
     */
    @DatabaseField(columnName = "Type", width = 20)
    private String            type; 
    
    /**
     * [表字段] 母版id
     */
    @DatabaseField(columnName = "Master_Id")
    private Long              masterId         = null;
    
    /**
     * [表字段] 标签库id
     */
    @DatabaseField(columnName = "Taglib_Id")
    private Long              taglibId         = null;
    
    /**
     * [表字段] 标签内容
     */
    @DatabaseField(columnName = "Label_Content")
    private String            labelContent     = "";
    
    /** 
     * [表字段] 是否自己的 
     */  
    @DatabaseField(columnName = "Is_Owner")
    private short            isOwner;
    
    /**
     * [表字段] 标签类型名
     */
    @DatabaseField(columnName = "Tag_Type", width = 20)
    private String            tagType; 
    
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

	public Long getCreatedStamp() {
		return createdStamp;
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

	/**
	 * A primitive short, so it is 0 until set.
	 */
	public short getIsOwner() {
		return isOwner;
	}

	/**
	 * Starts as "" rather than null, but setLabelContent accepts null.
	 */
	public String getLabelContent() {
		return labelContent;
	}

	public Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}

	/**
	 * Null by default; like the parent and tag-library ids it is a Long and may stay null.
	 */
	public Long getMasterId() {
		return masterId;
	}

	/**
	 * Null by default, so it can stay unset.
	 */
	public Long getParentId() {
		return parentId;
	}

	/**
	 * Mapped to column Tag_Type, width 20, which is separate from the Type column returned by
	 * getType.
	 */
	public String getTagType() {
		return tagType;
	}

	public Long getTaglibId() {
		return taglibId;
	}

	public String getType() {
		return type;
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

	public void setIsOwner(short isOwner) {
		this.isOwner = isOwner;
	}

	public void setLabelContent(String labelContent) {
		this.labelContent = labelContent;
	}

	public void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}

	public void setMasterId(Long masterId) {
		this.masterId = masterId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public void setTagType(String tagType) {
		this.tagType = tagType;
	}

	public void setTaglibId(Long taglibId) {
		this.taglibId = taglibId;
	}

	public void setType(String type) {
		this.type = type;
	}

   

}
