/*
 * Maps an album row of the Album table through ORMLite and also holds in-memory lists of labels,
 * units and attached files that are not columns. Files are added only through addListenCommonFile,
 * which takes the banner, list icon and cover URLs from the first file of each matching type, and
 * clearing the files resets those URLs. List getters return fresh copies, so callers change the
 * collections only through the add and clear methods.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.ActiveState;
import com.ralvano.ting.app.player.CoverMode;
import com.ralvano.ting.app.player.ImageSlot;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName="Album")
public class Album extends BaseModel {

	private static final long serialVersionUID = -8880673733663924038L;
	/**
	 * Primary key column; it starts at 0L, not null, until setId is called.
	 */
	@DatabaseField(columnName="Id", id=true) 
	private Long id = 0L;
	@DatabaseField(columnName="Album_Type", width=10) 
	private String albumType;
	@DatabaseField(columnName="Album_Name", width=50) 
	private String albumName;
	@DatabaseField(columnName="Article_Amount") 
	private int articleAmount;
	@DatabaseField(columnName="On_Status", width=20) 
	private String onStatus;
	@DatabaseField(columnName="Unit_Amount") 
	private int unitAmount;
	@DatabaseField(columnName="Introduction", width=1000) 
	private String introduction;
	/**
	 * New albums count as active until setIsActive changes the code.
	 */
	@DatabaseField(columnName="Is_Active") 
	private short isActive = ActiveState.ACTIVE.code;
	@DatabaseField(columnName="Sync_Timestamp") 
	private Long syncTimestamp;
	@DatabaseField(columnName="Created_Stamp") 
	private Long createdStamp;
	@DatabaseField(columnName="Last_Updated_Stamp") 
	private Long lastUpdatedStamp;
	@DatabaseField(columnName="Stake_Holders", width=100) 
	private String stakeHolders;
	
	/**
	 * These URLs have no DatabaseField, so ORMLite leaves them out; only addListenCommonFile sets
	 * them and clearListenCommonFiles resets them.
	 */
	private String albumListIconUrl; //列表图标
	private String albumBannerUrl; //横幅图片
	private String albumCoverUrl;//封面图片
	private List<Label> labels = new ArrayList<Label>();//专辑(多个标签)
	private List<Unit> units = new ArrayList<Unit>();//专辑(多个单元)
	/**
	 * Also unmapped, like the three lists; it lives only in memory.
	 */
	private int albumFlag;
	private List<ListenCommonFile> listenCommonFiles = new ArrayList<ListenCommonFile>();//专辑(多个文件)
	
	
	public String getAlbumBannerUrl() {
		return this.albumBannerUrl;
	}
	
	public String getAlbumCoverUrl() {
		return this.albumCoverUrl;
	}
	
	public int getAlbumFlag() {
		return this.albumFlag;
	}
	
	public String getAlbumListIconUrl() {
		return this.albumListIconUrl;
	}
	
	public String getAlbumName() {
		return this.albumName;
	}
	
	public String getAlbumType() {
		return this.albumType;
	}
	
	public int getArticleAmount() {
		return this.articleAmount;
	}
	
	public Long getCreatedStamp() {
		return this.createdStamp;
	}
	
	public Long getId() {
		return this.id;
	}
	
	public String getIntroduction() {
		return this.introduction;
	}
	
	public short getIsActive() {
		return this.isActive;
	}
	
	/**
	 * Copies into a new list, so adding to or removing from the result leaves the album's labels
	 * unchanged; the Label objects themselves are still shared.
	 */
	public List<Label> getLabels() {
		List<Label> temp = new ArrayList<Label>();
		temp.addAll(labels);
		return temp;
	}
	
	public Long getLastUpdatedStamp() {
		return this.lastUpdatedStamp;
	}
	
	public List<ListenCommonFile> getListenCommonFiles() {
		List<ListenCommonFile> temp = new ArrayList<ListenCommonFile>();
		temp.addAll(listenCommonFiles);
		return temp;
	}
	
	public String getOnStatus() {
		return this.onStatus;
	}
	
	/**
	 * Sums each held unit's own searched count; units reporting 2 and 5 give 7, and an album with
	 * no units gives 0.
	 */
	public int getSearchedArticleCount() {
		int amount = 0;
		for (Unit unit : units) {
			amount += unit.getSearchedArticleCount();
		}
		
		return amount;
	}
	
	/**
	 * Counts the units held in memory, which can differ from the stored unitAmount column.
	 */
	public int getSearchedUnitCount() {
		return this.units.size();
	}
	
	public String getStakeHolders() {
		return this.stakeHolders;
	}
	
	public Long getSyncTimestamp() {
		return this.syncTimestamp;
	}
	
	public int getUnitAmount() {
		return this.unitAmount;
	}
	
	/**
	 * Returns a copy, so only addUnit, addUnits and clearUnits change the units that the count
	 * methods and isShowUnit read.
	 */
	public List<Unit> getUnits() {
		List<Unit> temp = new ArrayList<Unit>();
		temp.addAll(units);
		return temp;
	}
	
	/**
	 * Returns true as soon as one unit's type equals CoverMode.Custom.code; with no units, or none
	 * matching, it returns false.
	 */
	public boolean isShowUnit() {
		
		for (Unit unit : this.units) {
			if (unit.getUnitType().equals(CoverMode.Custom.code)) {
				return true;
			}
		}
		
		return false;
		
	}
	
	public void setAlbumFlag(int albumFlag) {
		this.albumFlag = albumFlag;
	}
	
	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}
	
	public void setAlbumType(String albumType) {
		this.albumType = albumType;
	}
	
	public void setArticleAmount(int articleAmount) {
		this.articleAmount = articleAmount;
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
	
	public void setOnStatus(String onStatus) {
		this.onStatus = onStatus;
	}
	
	public void setStakeHolders(String stakeHolders) {
		this.stakeHolders = stakeHolders;
	}
	
	public void setSyncTimestamp(Long syncTimestamp) {
		this.syncTimestamp = syncTimestamp;
	}
	
	public void setUnitAmount(int unitAmount) {
		this.unitAmount = unitAmount;
	}
	
	
	//标签管理
	public void addLabel(Label label) {
		this.labels.add(label);
	}
	
	public void clearLabels() {
		this.labels.clear();
	}
	
	/**
	 * Adds the labels one by one through addLabel after any already present; nothing is cleared
	 * first and duplicates are kept.
	 */
	public void addLabels(List<Label> labels) {
		for (Label label : labels) {
			this.addLabel(label);
		}
	}
	
	
	//单元管理
	public void addUnit(Unit unit) {
		this.units.add(unit);
	}
	
	public void clearUnits() {
		this.units.clear();
	}
	
	/**
	 * Appends after the existing units, so call clearUnits first to replace them.
	 */
	public void addUnits(List<Unit> units) {
		for (Unit unit : units) {
			this.addUnit(unit);
		}
	}
	
	
	//文件管理
	public void addListenCommonFile(ListenCommonFile listenCommonFile) {
		this.listenCommonFiles.add(listenCommonFile);
		
		//记录各类型的第一张图片地址
		if (this.albumBannerUrl == null && listenCommonFile.getAttachFileType() != null && listenCommonFile.getAttachFileType().equals(ImageSlot.AlbumBanner.code)) {
			this.albumBannerUrl = listenCommonFile.getFileUrl();
		}
		
		if (this.albumListIconUrl == null && listenCommonFile.getAttachFileType() != null && listenCommonFile.getAttachFileType().equals(ImageSlot.AlbumListIcon.code)) {
			this.albumListIconUrl = listenCommonFile.getFileUrl();
		}
		
		if (this.albumCoverUrl == null && listenCommonFile.getAttachFileType() != null && listenCommonFile.getAttachFileType().equals(ImageSlot.AlbumCover.code)) {
			this.albumCoverUrl = listenCommonFile.getFileUrl();
		}
		
	}
	
	/**
	 * Resetting the URLs lets the next added files fill them again from scratch.
	 */
	public void clearListenCommonFiles() {
		this.listenCommonFiles.clear();
		
		//清除图片地址
		this.albumBannerUrl = null;
		this.albumCoverUrl = null;
		this.albumListIconUrl = null;
		
	}
	
	/**
	 * Goes through addListenCommonFile, so the image URLs are derived the same way as for single
	 * adds.
	 */
	public void addListenCommonFiles(List<ListenCommonFile> listenCommonFiles) {
		for (ListenCommonFile listenCommonFile : listenCommonFiles) {
			this.addListenCommonFile(listenCommonFile);
		}
	}
	
	
}
