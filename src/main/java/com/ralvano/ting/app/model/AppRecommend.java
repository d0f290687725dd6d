/*
 * Maps one recommended-app record to the Recommend table through ORMLite annotations, binding each
 * field to a named column and giving text columns a width. The class only holds data: values are
 * set from outside and read back through plain accessors. The three string constants at the end
 * repeat column names so queries on listing status, ordering and the active flag can refer to
 * them.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 应用推荐
 * @TableName Recommend
 * App_Code:String:100 应用编码
 * App_Type:String:20  应用类型
 * App_Name:String:200 应用名称
 * App_Introduction:String:1000	应用介绍
 * App_Identify:String:20 	应用标识
 * Download_Url:String:1000	下载地址
 * Img_Url:String:1000	应用图片地址
 * Callback_Device_Type:String:20	回调设备类型
 * Is_Active:Short:	是否有效
 * On_Datetime:Long:	上架时间
 * On_Status:String:20	上架状态
 * Sequence:Int: 排序字段
 * Created_Stamp:Long  创建时间
 * Last_Updated_Stamp:Long 最后更新时间
 * Sync_Timestamp:Long 同步时间
 * Id:Long 主键ID
 */
@DatabaseTable(tableName = "Recommend")
public class AppRecommend extends BaseModel {

    private static final long serialVersionUID = -1459255432020666360L;

    /**
     * 表 Recommend 字段
     */

    @DatabaseField(columnName = "App_Code", width = 100)
    private String appCode;
    
    /**
     * ORMLite uses each width value when it creates the table, and it sets the size of that text
     * column. The values take effect at table creation.
     */
    @DatabaseField(columnName = "App_Type", width = 20)
    private String appType;
    
    @DatabaseField(columnName = "App_Name", width = 200)
    private String appName;
    
    @DatabaseField(columnName = "App_Introduction", width = 1000)
    private String appIntroduction;
    
    @DatabaseField(columnName = "App_Identify", width = 20)
    private String appIdentify;
    
    @DatabaseField(columnName = "Download_Url", width = 1000)
    private String downloadUrl;
    
    @DatabaseField(columnName = "Img_Url", width = 1000)
    private String imgUrl;
    
    @DatabaseField(columnName = "Callback_Device_Type", width = 20)
    private String callbackDeviceType;
    
    /**
     * This is a primitive short, so an instance whose flag was never set stores 0, not NULL.
     */
    @DatabaseField(columnName = "Is_Active")
    private short isActive;
    
    /**
     * This is a boxed Long, so an unset listing time is stored as NULL.
     */
    @DatabaseField(columnName = "On_Datetime")
    private Long onDatetime;
    
    @DatabaseField(columnName = "On_Status", width = 20)
    private String onStatus;
    
    /**
     * This is a primitive int, so rows never given a sequence store 0 and sort together with any
     * explicit 0.
     */
    @DatabaseField(columnName = "Sequence")
    private int sequence;
    
    @DatabaseField(columnName = "Sync_Timestamp")
    private Long syncTimestamp;
    
    /**
     * Both stamps start as null. Nothing in this class fills them, so callers set them before
     * saving if the columns should have values.
     */
    @DatabaseField(columnName = "Created_Stamp")
    private Long createdStamp = null;
    
    @DatabaseField(columnName = "Last_Updated_Stamp")
    private Long lastUpdatedStamp = null;
    
    /**
     * id = true makes Id the primary key, and the key is not generated. Each record therefore
     * needs a distinct id assigned before it is created, and lookups and updates by id depend on
     * that value.
     */
    @DatabaseField(columnName = "Id", id = true)
    private Long id;
    

    /**
     * 表 Recommend getter-setter.
     */
    public String getAppCode() {
        return appCode;
    }
    public String getAppType() {
        return appType;
    }
    public String getAppName() {
        return appName;
    }
    public String getAppIntroduction() {
        return appIntroduction;
    }
    public String getAppIdentify() {
        return appIdentify;
    }
    public String getDownloadUrl() {
        return downloadUrl;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public String getCallbackDeviceType() {
        return callbackDeviceType;
    }
    public short getIsActive() {
        return isActive;
    }
    public Long getOnDatetime() {
        return onDatetime;
    }
    public String getOnStatus() {
        return onStatus;
    }
    public int getSequence() {
        return sequence;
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
    /**
     * Stays null until setId is called, and an instance in that state has no usable primary key.
     */
    public Long getId() {
        return id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }
    public void setAppType(String appType) {
        this.appType = appType;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public void setAppIntroduction(String appIntroduction) {
        this.appIntroduction = appIntroduction;
    }
    public void setAppIdentify(String appIdentify) {
        this.appIdentify = appIdentify;
    }
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public void setCallbackDeviceType(String callbackDeviceType) {
        this.callbackDeviceType = callbackDeviceType;
    }
    public void setIsActive(short isActive) {
        this.isActive = isActive;
    }
    public void setOnDatetime(Long onDatetime) {
        this.onDatetime = onDatetime;
    }
    public void setOnStatus(String onStatus) {
        this.onStatus = onStatus;
    }
    public void setSequence(int sequence) {
        this.sequence = sequence;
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
    public void setId(Long id) {
        this.id = id;
    }

    /*
     * fields static string.
     */
    public final static String ON_STATUS = "On_Status";
    
    /**
     * SEQUENCE, IS_ACTIVE and ON_STATUS repeat the columnName values of sequence, isActive and
     * onStatus. If a column is renamed in its annotation, the constant must be renamed as well, or
     * queries built with it will name a column that does not exist.
     */
    public final static String SEQUENCE = "Sequence";
    
    public final static String IS_ACTIVE = "Is_Active";
    

}
