/*
 * ORMLite entity for the Search table, holding one row per search with its type and expression
 * text. A new instance is active, with id 0 and empty strings, while the creation and update
 * stamps stay null until set.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

/**
 * 搜索实体
 * 
 * 
 */
@DatabaseTable(tableName = "Search")
public class Search extends BaseModel {

    private static final long serialVersionUID = -6014359993611073891L;

    //Id，主键
    @DatabaseField(columnName = "Id", id = true)
    private Long id = 0L;

    //搜索类型
    @DatabaseField(columnName = "Type", width = 20)
    private String type = "";

    //搜索表达式
    @DatabaseField(columnName = "Exp_String", width = 1000)
    private String expString = "";

    //是否有效
    @DatabaseField(columnName = "Is_Active")
    private short isActive = ActiveState.ACTIVE.code;

    //创建时间
    @DatabaseField(columnName = "Created_Stamp")
    private Long createdStamp = null;

    //最后更新时间
    @DatabaseField(columnName = "Last_Updated_Stamp")
    private Long lastUpdatedStamp = null;

    public Long getCreatedStamp() {
        return createdStamp;
    }

    public String getExpString() {
        return expString;
    }

    /**
     * Returns 0 until setId is called. Id is a primary key that is not generated, so two rows
     * saved with the default would both use key 0.
     */
    public Long getId() {
        return id;
    }

    /**
     * For a new instance this returns ActiveState.ACTIVE.code, unless setIsActive has changed it.
     */
    public short getIsActive() {
        return isActive;
    }

    public Long getLastUpdatedStamp() {
        return lastUpdatedStamp;
    }

    public String getType() {
        return type;
    }

    public void setCreatedStamp(Long createdStamp) {
        this.createdStamp = createdStamp;
    }

    public void setExpString(String expString) {
        this.expString = expString;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Accepts any short, and nothing here checks it against the ActiveState codes.
     */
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
