/*
 * ORMLite entity for Topic_Album, holding one row that links a topic id to an album. The album is
 * a foreign field, so Album_Id stores the album's id, and foreignAutoRefresh makes ORMLite load
 * the full Album when a row is read. getAlbumId reads the id back through that object, and the two
 * constants name the link columns for queries.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

/**
 * 主题专辑关系
 * 
 * 
 */
@DatabaseTable(tableName = "Topic_Album")
public class TopicAlbum extends BaseModel {

    private static final long serialVersionUID = -7076137425220729738L;

    //记录Id
    @DatabaseField(columnName = "Id", id=true)
    private Long id = 0L;

    //主题ID
    @DatabaseField(columnName = "Topic_Id")
    private Long topicId;

    //专辑
    @DatabaseField(columnName = "Album_Id", foreign = true, foreignAutoRefresh = true)
    private Album album = null;

    //是否有效
    @DatabaseField(columnName = "Is_Active")
    private short isActive = ActiveState.ACTIVE.code;

    //同步时间戳
    @DatabaseField(columnName = "Sync_Timestamp")
    private Long syncTimestamp;

    //数据行创建、最后更新时间
    @DatabaseField(columnName = "Created_Stamp")
    private Long createdStamp = null;

    @DatabaseField(columnName = "Last_Updated_Stamp")
    private Long lastUpdatedStamp = null;

    public Album getAlbum() {
        return album;
    }

    /**
     * The id is taken from the album object, with no field of its own, and null is returned when
     * no album is set.
     */
    public Long getAlbumId() {
        if (null != album) {
            return album.getId();
        } else {
            return null;
        }
    }

    public Long getCreatedStamp() {
        return createdStamp;
    }

    /**
     * Returns 0 until set. The key is not generated, so the caller must assign distinct ids.
     */
    public Long getId() {
        return id;
    }

    public short getIsActive() {
        return isActive;
    }

    public Long getLastUpdatedStamp() {
        return lastUpdatedStamp;
    }

    public Long getSyncTimestamp() {
        return syncTimestamp;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setAlbum(Album album) {
        this.album = album;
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

    public void setSyncTimestamp(Long syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }
    
    //Field Name static string
    public final static String TOPIC_ID_FIELD_NAME_STRING = "Topic_Id";
    /**
     * Both constants must match the columnName values above. Queries built with them break if a
     * column is renamed in only one place.
     */
    public final static String ALBUM_ID_FIELD_NAME_STRING = "Album_Id";
}
