/*
 * ORMLite entity for the Topic table, extended with an attached-file list that is not saved and
 * two image URLs taken from it. Files come in through addListenCommonFile, which stores each file
 * and keeps the first banner URL and the first list-icon URL by attach type.
 * clearListenCommonFiles empties the list and both URLs together, so a reload can choose them
 * again. getListenCommonFiles returns a copy.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;
import com.ralvano.ting.app.player.ImageSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题
 * 
 * 
 */
@DatabaseTable(tableName = "Topic")
public class Topic extends BaseModel {

    private static final long serialVersionUID = 8323193721131314563L;

    //TopicId,主键
    @DatabaseField(columnName = "Id", id=true)
    private Long id = 0L;

    //主题名
    @DatabaseField(columnName = "Topic_Name", width = 50)
    private String topicName;

    //是否有效
    @DatabaseField(columnName = "Is_Active", useGetSet = true)
    private short isActive = ActiveState.ACTIVE.code;

    //简介
    @DatabaseField(columnName = "Introduction", width = 1000)
    private String introduction;

    //同步时间戳
    @DatabaseField(columnName = "Sync_Timestamp")
    private Long syncTimestamp;

    //创建时间
    @DatabaseField(columnName = "Created_Stamp")
    private Long createdStamp;

    //最后更新时间
    @DatabaseField(columnName = "Last_Updated_Stamp")
    private Long lastUpdatedStamp;

    //关联的图片
    private String topicBannerUrl = null;
    /**
     * These fields carry no annotation, so neither URL nor the file list is saved with the row.
     * They last only as long as the object.
     */
    private String topicListIconUrl = null;
    private List<ListenCommonFile> listenCommonFiles = new ArrayList<ListenCommonFile>();

    public void addListenCommonFile(ListenCommonFile listenCommonFile) {
        listenCommonFiles.add(listenCommonFile);

        // The null check keeps the first match. If a banner file with URL a is added and then one
        // with URL b, the banner stays a. A file whose attach type is null is kept in the list but
        // never chosen, and a null file argument throws NullPointerException.
        if (topicBannerUrl == null && null != listenCommonFile.getAttachFileType()
                && listenCommonFile.getAttachFileType().equals(ImageSlot.TopicBanner.code)) {
            topicBannerUrl = listenCommonFile.getFileUrl();
        }

        if (topicListIconUrl == null && null != listenCommonFile.getAttachFileType()
                && listenCommonFile.getAttachFileType().equals(ImageSlot.TopicListIcon.code)) {
            topicListIconUrl = listenCommonFile.getFileUrl();
        }
    }

    public void addListenCommonFiles(List<ListenCommonFile> listenCommonFiles) {
        // Files are added in list order, so the earliest matching file wins unless a URL was
        // already set. A null list throws NullPointerException.
        for (ListenCommonFile listenCommonFile : listenCommonFiles) {
            addListenCommonFile(listenCommonFile);
        }

    }

    public void clearListenCommonFiles() {
        listenCommonFiles.clear();
        // The URLs must be reset here. Otherwise the null checks in addListenCommonFile would keep
        // the old URLs after the list is filled again.
        topicBannerUrl = null;
        topicListIconUrl = null;
    }

    public Long getCreatedStamp() {
        return createdStamp;
    }

    public Long getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * Is_Active is declared with useGetSet, so ORMLite reads and writes that column through
     * getIsActive and setIsActive, not through the field. Changing these two methods changes what
     * is stored.
     */
    public short getIsActive() {
        return isActive;
    }

    public Long getLastUpdatedStamp() {
        return lastUpdatedStamp;
    }

    public List<ListenCommonFile> getListenCommonFiles() {
        List<ListenCommonFile> listenCommonFilesCopy = new ArrayList<ListenCommonFile>();
        listenCommonFilesCopy.addAll(listenCommonFiles);
        return listenCommonFilesCopy;
    }

    public Long getSyncTimestamp() {
        return syncTimestamp;
    }

    public String getTopicBannerUrl() {
        return topicBannerUrl;
    }

    public String getTopicListIconUrl() {
        return topicListIconUrl;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setCreatedStamp(Long createdStamp) {
        this.createdStamp = createdStamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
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

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
    
}
