/*
 * ORMLite entity for the Taglib table, holding one row per tag with its type, label text,
 * ordering, listing status and active flag. A new instance has id 0, sequence 0, an active flag
 * from ActiveState.ACTIVE.code and null timestamps. The syncTimestampColumnName constant names the
 * sync column so queries can refer to it.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

/**
 * 标签
 * 
 * 
 */
@DatabaseTable(tableName = "Taglib")
public class Taglib extends BaseModel {

    private static final long serialVersionUID = 8788531099906574008L;
    
    /**
     * This must match the columnName of syncTimestamp below. If one is renamed without the other,
     * queries using this constant will name a column that does not exist.
     */
    public final static String syncTimestampColumnName = "Sync_Timestamp";

    /**
     * 表 Taglib 字段
     */
    @DatabaseField(columnName = "Id", id=true)
    private Long id = 0L;
    
    /**
     * ORMLite applies these width values when it creates the table, and they set the size of the
     * text columns.
     */
    @DatabaseField(columnName = "Tag_Type", width = 20)
    private String tagType;
    
    @DatabaseField(columnName = "Label_Content", width = 50)
    private String labelContent;
    
    /**
     * This is a primitive int, so it is never NULL and starts at 0.
     */
    @DatabaseField(columnName = "Sequence")
    private int sequence = 0;
    
    @DatabaseField(columnName = "On_Status", width = 20)
    private String onStatus;
    
    @DatabaseField(columnName = "Is_Active")
    private short isActive = ActiveState.ACTIVE.code;
    
    @DatabaseField(columnName = "Sync_Timestamp")
    private Long syncTimestamp = null;//最后同步(更新)时间
    
    //数据行创建、最后更新时间
    @DatabaseField(columnName = "Created_Stamp")
    private Long createdStamp = null;
    
    @DatabaseField(columnName = "Last_Updated_Stamp")
    private Long lastUpdatedStamp = null;

    /**
     * 表 Taglib getter-setter.
     */
    public Long getId() {
        // Returns 0 until set. Id is a primary key that is not generated, so rows need distinct
        // ids before they are created.
        return id;
    }
    
    public String getTagType() {
        return tagType;
    }

    public String getLabelContent() {
        return labelContent;
    }

    public int getSequence() {
        return sequence;
    }

    public String getOnStatus() {
        return onStatus;
    }
    
    public short getIsActive() {
        return isActive;
    }
    
    public Long getSyncTimestamp() {
        return syncTimestamp;
    }

    public Long getCreatedStamp() {
        return createdStamp;
    }

    public Long getLastUpdatedStamp() {
        return lastUpdatedStamp;
    }


    public void setId(Long id) {
        this.id = id;
    }
    
    public void setTagType(String tagType) {
        this.tagType = tagType;
    }
    
    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }
    
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setOnStatus(String onStatus) {
        this.onStatus = onStatus;
    }

    /**
     * Accepts any short without checking it against the ActiveState codes.
     */
    public void setIsActive(short isActive) {
        this.isActive = isActive;
    }

    public void setSyncTimestamp(Long syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    public void setCreatedStamp(Long createdStamp) {
        this.createdStamp = createdStamp;
    }

    public void setLastUpdatedStamp(Long lastUpdatedStamp) {
        this.lastUpdatedStamp = lastUpdatedStamp;
    }

}
