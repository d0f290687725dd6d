/*
 * Maps a unit row of table Unit through ORMLite, with each annotated field stored as a column.
 * Beside those columns it holds, in memory only, the unit-article links added through
 * addUnitArticle: one map deduplicates them by unit id and article id, and the other orders them
 * by sequence. getArticleList walks the ordered map to return the articles in sequence.
 * getSearchedArticleCount counts the distinct links held, which is separate from the stored
 * articleAmount.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 单元
 */
@DatabaseTable(tableName = "Unit")
//专辑：单元(1:m) 单元：文章(1:m)
public class Unit extends BaseModel {

	@DatabaseField(id = true, columnName = "Id")
	private Long id = 0L; // 主键

	/**
	 * This stays null until setAlbumId is called, and getAlbumId reports that case as 0.
	 */
	@DatabaseField(columnName = "Album_id")
	private Long albumId = null;
	
	@DatabaseField(columnName = "Unit_Name", width = 50)
	private String unitName;

	@DatabaseField(columnName = "Unit_Type", width = 20)
	private String unitType;

	@DatabaseField(columnName = "Sequence")
	private int sequence;

	@DatabaseField(columnName = "Comment", width = 150)
	private String comment;

	@DatabaseField(columnName = "On_Status", width = 20)
	private String onStatus;

	@DatabaseField(columnName = "Article_Amount")
	private int articleAmount; // 文章总数

	@DatabaseField(columnName = "Last_Updated_Stamp")
	private Long lastUpdatedStamp;

	@DatabaseField(columnName = "Created_Stamp")
	private Long createdStamp;

	@DatabaseField(columnName = "Sync_Timestamp")
	private Long syncTimestamp;

	/**
	 * New units start with the active state code.
	 */
	@DatabaseField(columnName = "Is_Active")
	private short isActive = ActiveState.ACTIVE.code;

	private static final long serialVersionUID = 6321214561409117136L;


	/**
	 * These maps carry no DatabaseField annotation, so ORMLite neither stores nor loads them.
	 */
	private Map<String, UnitArticle> unitArticleMap = new HashMap<String, UnitArticle>();  //key是：string 拼接字符串
	private Map<String, UnitArticle> sortedUnitArticleMap = new TreeMap<String, UnitArticle>();//key是：string 拼接字符串

	public void addUnitArticle(UnitArticle unitArticle) {
		// Unit 3 and article 7 give "3:7"; an article id of null makes the key end in "null".
		String key = unitArticle.getUnitId() + ":" + unitArticle.getArticleId();
		UnitArticle oldUnitArticle = unitArticleMap.get(key);
		unitArticleMap.put(key, unitArticle);
		String formatStr = "%0" + String.valueOf(Integer.MAX_VALUE).length() + "d";  //序号补零，使字符串排序与数值顺序一致
		if (oldUnitArticle != null) {
			// The old entry is removed under its own sequence, since the new one may differ;
			// otherwise getArticleList would list the article twice.
			String oldSortKey = (String.format(formatStr, oldUnitArticle.getSequence()) + ":" + oldUnitArticle.getUnitId() + ":" + oldUnitArticle.getArticleId());
			sortedUnitArticleMap.remove(oldSortKey);
		}
		// Sequence 12 with unit 3 and article 7 gives "0000000012:3:7". Equal sequences are then
		// ordered by the unit and article ids as text.
		String sortKey = (String.format(formatStr, unitArticle.getSequence()) + ":" + unitArticle.getUnitId() + ":" + unitArticle.getArticleId());
		sortedUnitArticleMap.put(sortKey, unitArticle);
	}

	public long getAlbumId() {
		return albumId == null ? 0L : albumId;
	}

	public int getArticleAmount() {
		return articleAmount;
	}

	/**
	 * 按序号顺序返回文章列表
	 * @return
	 */
	public List<Article> getArticleList() {
		List<Article> articleList = new ArrayList<Article>();
		for (UnitArticle unitArticle : sortedUnitArticleMap.values()) {
			//unitarticle是个关系表
			Article article = unitArticle.getArticle();
			if (article != null) {  //去除无效的对象
				articleList.add(article);
			}
		}
		return articleList;
	}

	public String getComment() {
		return comment;
	}

	public Long getCreatedStamp() {
		return createdStamp;
	}

	public Long getId() {
		return id;
	}

	public short getIsActive() {
		return isActive;
	}

	public Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}

	public String getOnStatus() {
		return onStatus;
	}

	/**
	 * Counts the distinct unit and article pairs added in memory, not the stored articleAmount.
	 */
	public int getSearchedArticleCount() {
		return unitArticleMap.size();
	}

	public int getSequence() {
		return sequence;
	}

	public Long getSyncTimestamp() {
		return syncTimestamp;
	}

	public String getUnitName() {
		return unitName;
	}

	public String getUnitType() {
		return unitType;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public void setArticleAmount(int articleAmount) {
		this.articleAmount = articleAmount;
	}

	public void setComment(String comment) {
		this.comment = comment;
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

	public void setOnStatus(String onStatus) {
		this.onStatus = onStatus;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setSyncTimestamp(Long syncTimestamp) {
		this.syncTimestamp = syncTimestamp;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}

}
