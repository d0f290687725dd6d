/*
 * ORMLite entity for Searched_Result, holding one row per item found by a search. searchId points
 * back to the Search row, and the other ids name a topic, album or article. These ids are plain
 * Long columns, not ORMLite foreign fields, so reading a row loads no related objects. A new
 * instance is active, with id 0 and every link and stamp null.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

/**
 * 搜索结果表对应的实体
 * 
 * 
 */
@DatabaseTable(tableName = "Searched_Result")
public class SearchedResult extends BaseModel {

    private static final long serialVersionUID = -2605612247984820750L;

    //Id，主键
    @DatabaseField(columnName = "Id", id=true)
    private Long id = 0L;

    //对应Search表中的Id
    @DatabaseField(columnName = "Search_Id")
    private Long searchId = null;

    //主题ID
    @DatabaseField(columnName = "Topic_Id")
    private Long topicId = null;

    //专辑ID
    @DatabaseField(columnName = "Album_Id")
    private Long albumId = null;

    //文章ID
    @DatabaseField(columnName = "Article_Id")
    private Long articleId = null;

    //是否有效
    @DatabaseField(columnName = "Is_Active")
    private short isActive = ActiveState.ACTIVE.code;

    //创建时间
    @DatabaseField(columnName = "Created_Stamp")
    private Long createdStamp = null;

    //最后更新时间
    @DatabaseField(columnName = "Last_Updated_Stamp")
    private Long lastUpdatedStamp = null;

    public Long getAlbumId() {
        return albumId;
    }

    /**
     * Returns null unless set, and that null is stored as NULL in Article_Id.
     */
    public Long getArticleId() {
        return articleId;
    }

    public Long getCreatedStamp() {
        return createdStamp;
    }

    /**
     * Returns 0 until set. The key is not generated, so each row needs a distinct id before it is
     * created.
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

    /**
     * This holds the Id of a row in the Search table, and nothing here checks that the row exists.
     */
    public Long getSearchId() {
        return searchId;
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

    public void setCreatedStamp(Long createdStamp) {
        this.createdStamp = createdStamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Accepts any short without checking it against the ActiveState codes.
     */
    public void setIsActive(short isActive) {
        this.isActive = isActive;
    }

    public void setLastUpdatedStamp(Long lastUpdatedStamp) {
        this.lastUpdatedStamp = lastUpdatedStamp;
    }

    public void setSearchId(Long searchId) {
        this.searchId = searchId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    
    
}
