/*
 * Maps one link row of table Unit_Article, tying a unit id to an article with a sequence number
 * and stamps. The article field is an ORMLite foreign field, so the row stores only the article's
 * id in column Article_Id, and foreignAutoRefresh loads the full Article when the row is read.
 * Unit keys and orders these links by unit id, article id and sequence.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;

/**
 * 单元文章
 *
 */
@DatabaseTable(tableName = "Unit_Article")
public class UnitArticle extends BaseModel {

	@DatabaseField(id = true, columnName = "Id")
	private Long id = 0L; // 主键

	@DatabaseField(columnName = "Unit_Id")
	private Long unitId;

	/**
	 * Exposed as a constant so other code can refer to the foreign key column by this name.
	 */
	public static final String ARTICLE_ID_FIELD_NAME = "Article_Id";

	@DatabaseField(columnName = ARTICLE_ID_FIELD_NAME, foreign = true, foreignAutoRefresh = true) //外键自动刷新，将article作为unitarticle的一个属性
	private Article article = null;

	/**
	 * Unit orders its articles by this value.
	 */
	@DatabaseField(columnName = "Sequence")
	private int sequence;

	@DatabaseField(columnName = "Last_Updated_Stamp")
	private Long lastUpdatedStamp;

	@DatabaseField(columnName = "Created_Stamp")
	private Long createdStamp;

	@DatabaseField(columnName = "Sync_Timestamp")
	private Long syncTimestamp;

	@DatabaseField(columnName = "Is_Active")
	private short isActive = ActiveState.ACTIVE.code;

	private static final long serialVersionUID = 4176113439066892256L;

	public Article getArticle() {
		return article;
	}

	/**
	 * The article id is derived from the referenced article rather than stored separately, and it
	 * is null when no article is set.
	 */
	public Long getArticleId() {
		return article != null ? article.getId() : null;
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

	public int getSequence() {
		return sequence;
	}

	public Long getSyncTimestamp() {
		return syncTimestamp;
	}

	public Long getUnitId() {
		return unitId;
	}

	public void setArticle(Article article) {
		this.article = article;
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

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setSyncTimestamp(Long syncTimestamp) {
		this.syncTimestamp = syncTimestamp;
	}

	public void setUnitId(Long unitId) {
		this.unitId = unitId;
	}

}
