/*
 * Article record mapped by ORMLite to the Article table, plus in-memory lists of labels and
 * attached common files that are not columns. Adding files also derives a banner URL from the
 * first file tagged as an article banner, and clearing the files resets it. Equality and hash use
 * only the id, and the list getters return copies, so adding to or removing from a returned list
 * leaves the article's own list unchanged. Two URL builders join a party id, the article id and an
 * access-type code.
 */
package com.ralvano.ting.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.player.AccessType;
import com.ralvano.ting.app.player.ActiveState;
import com.ralvano.ting.app.player.ImageSlot;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "Article")
public class Article extends BaseModel {

	private static final long serialVersionUID = 2860796440832013395L;
	/**
	 * The id is the primary key supplied by the app rather than generated, and it stays 0 until
	 * setId is called.
	 */
	@DatabaseField(columnName="Id",id=true)
	private Long id = (long) 0;
	@DatabaseField(columnName="Article_Name",width=50)
	private String articleName;
	@DatabaseField(columnName="On_Status",width=20)
	private String onStatus;
	@DatabaseField(columnName="Stake_Holders",width=100)
	private String stakeHolders;
	@DatabaseField(columnName="Introduction",width=1000)
	private String introduction;
	@DatabaseField(columnName="Is_Active")
	private short isActive = ActiveState.ACTIVE.code;
	@DatabaseField(columnName="Play_Second")
	private int playSecond;
	@DatabaseField(columnName="Created_Stamp")
	private Long createdStamp;
	@DatabaseField(columnName="Last_Updated_Stamp")
	private Long lastUpdatedStamp;
	
	//article banner
	private String articleBannerUrl = null;
	
	/**
	 * Unit id
	 */
	private Long unitId;
	
	/**
	 * Like the banner URL and unit id, this list has no DatabaseField annotation, so it is not
	 * stored in the table and starts empty on an article read from it.
	 */
	private List<ListenCommonFile> listenCommonFiles = new ArrayList<ListenCommonFile>();
	
	/**
	 * Article labels
	 */
	private List<Label> labels = new ArrayList<Label>();
	
	public void addLabel(Label label) {
		this.labels.add(label);
	}
	
	public void addLabels(List<Label> labels) {
		for (Label label : labels) {
			this.addLabel(label);
		}
	}
	
	public void addListenCommonFile(ListenCommonFile commonFile) {
		this.listenCommonFiles.add(commonFile);
		// Only the first banner-type file sets the URL; later banner files are still stored but do
		// not replace it, so banner A followed by banner B keeps A's URL.
		if (this.articleBannerUrl == null) {
			// A null attach-file type is skipped before equals is called on it, since calling
			// equals on null would throw.
			if (commonFile.getAttachFileType() != null 
					&& commonFile.getAttachFileType().equals(ImageSlot.ArticleBanner.code)) {
				this.articleBannerUrl = commonFile.getFileUrl();
			}
		}
		
	}
	
	public void addListenCommonFiles(List<ListenCommonFile> commonFiles) {
		for (ListenCommonFile commonFile : commonFiles) {
			this.addListenCommonFile(commonFile);
		}
	}

	public void clearLabels() {
		this.labels.clear();
	}

	public void clearListenCommonFiles() {
		this.listenCommonFiles.clear();
		// The banner URL was taken from the file list, so it is reset with it and the next banner
		// file added sets it again.
		this.articleBannerUrl = null;
	}

	@Override
	public boolean equals(Object o) {
		// Two articles are equal when their ids are equal, whatever their names, status or lists.
		if (o != null && o instanceof Article) {
			Article a = (Article) o;
			return a.getId().equals(id);
		}
		else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Consistent with equals: the same id gives the same hash, and a null id hashes to 0.
		return id != null ? id.hashCode() : 0;
	}

	public String getArticleBannerUrl() {
		return articleBannerUrl;
	}
	
	public String getArticleName() {
		return articleName;
	}

	public Long getCreatedStamp() {
		return createdStamp;
	}

	/**
	 * For example, party 12 and article 5 give ".../download/12/5/" followed by the DOWNLOAD access
	 * code. getOnlinePlayUrl builds the same path with a different last segment.
	 */
	public String getDownloadUrl(long partyId) {
		return "http://tt-down.audio.example/tt/file/download/"
				+ partyId + "/" + this.id + "/" + AccessType.DOWNLOAD.code;
	}

	public Long getId() {
		return id;
	}
	
	public String getIntroduction() {
		return introduction;
	}

	public short getIsActive() {
		return isActive;
	}

	public List<Label> getLabels() {
		// A new list is built on each call; the Label objects inside it are the same ones this
		// article holds.
		List<Label> labels = new ArrayList<Label>();
		labels.addAll(this.labels);
		return labels;
	}
	
	public Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}
	
	public List<ListenCommonFile> getListenCommonFiles() {
		List<ListenCommonFile> commonFiles = new ArrayList<ListenCommonFile>();
		commonFiles.addAll(this.listenCommonFiles);
		return commonFiles;
	}

	public String getOnStatus() {
		return onStatus;
	}

	public String getOnlinePlayUrl(long partyId) {
		return "http://tt-down.audio.example/tt/file/download/"
				+partyId + "/" + this.id + "/" + AccessType.ONLINEPLAY.code;
	}

	public int getPlaySecond() {
		return playSecond;
	}

	public String getStakeHolders() {
		return stakeHolders;
	}
	
	public Long getUnitId() {
		return unitId;
	}

	public void setArticleName(String articleName) {
		this.articleName = articleName;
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
	
	public void setPlaySecond(int playSeconds) {
		this.playSecond = playSeconds;
	}
	
	public void setStakeHolders(String stakeHolders) {
		this.stakeHolders = stakeHolders;
	}

	public void setUnitId(Long unitId) {
		this.unitId = unitId;
	}
	
}
