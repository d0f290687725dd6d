/*
 * Holds one download job: a row of the Download_Task table through ORMLite, plus in-memory links
 * to the Android context, a listener and the running worker object from the download package.
 * start builds and executes a new worker after cancelling any previous one, while stop and delete
 * set a status code and cancel the worker if there is one. Two instances are equal when their URLs
 * match, and setDownloadTask copies another instance's state into this one.
 */
package com.ralvano.ting.app.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ralvano.ting.app.download.DownloadListener;
import com.ralvano.ting.app.player.ActiveState;

/**
 * Download task.
 * 
 *
 */
@DatabaseTable(tableName = "Download_Task")
public class DownloadTask {
	
	/**
	 * Matches the columnName of the url field below, so a change to one must be made to the other.
	 */
	public static final String TASK_URL = "Url";
	
	/**
	 * Generated by the database on insert, so it is 0 until the row has been stored.
	 */
	@DatabaseField(columnName="Id",generatedId=true,canBeNull=false)
	private Long id = 0L;         //序号
	
	@DatabaseField(columnName="Name")
	private String name = "";
	
	@DatabaseField(columnName="Path",canBeNull=false)
	private String path = "";

	/**
	 * Status codes are plain ints: a new task starts at 1, stop sets 3 and delete sets 7.
	 */
	@DatabaseField(columnName="Status")
	private int status = 1;
	
	/**
	 * Also the identity used by equals and hashCode, so it must not be null when either runs.
	 */
	@DatabaseField(columnName="Url",canBeNull=false)
	private String url = "";
	
	@DatabaseField(columnName="Party_Id")
	private Long partyId;
	
	@DatabaseField(columnName="Article_Id")
	private Long articleId;
	
	@DatabaseField(columnName="Size")     
	private long size = 0;

	@DatabaseField(columnName="Is_Active")
	private short isActive = ActiveState.ACTIVE.code;
	
	@DatabaseField(columnName="Created_Stamp")
	private Long createdStamp;
	
	@DatabaseField(columnName="Last_Updated_Stamp")
	private Long lastUpdatedStamp;
	
	/**
	 * Unlike the fields above, this field and the three below have no DatabaseField annotation and
	 * are held only in memory.
	 */
	private Long unitId;
	
	private com.ralvano.ting.app.download.DownloadTask task = null;
	
	private Context context = null;
	
	private DownloadListener listener = null;
	
	
	/**
	 * No-argument constructor that ORMLite reaches by reflection when it reads rows; it leaves the
	 * context null.
	 */
	@SuppressWarnings("unused")
	private DownloadTask() {
		
	}
	
	public DownloadTask(Context context) {
		this.context = context;
	}
	
	/**
	 * The status is set even when no worker was ever started, so an idle task is still marked
	 * deleted.
	 */
	public void delete() {
		// deleted
		setStatus(7);
		if (task != null) {
			task.cancel(false);
		}
	}
	
	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof DownloadTask) {
			DownloadTask downloadTask = (DownloadTask) o;
			// URLs decide equality regardless of id or status, so two rows with the same URL count
			// as one task in collections.
			return downloadTask.getUrl().equals(url);
		}
		else {
			return false;
		}
	}
	
	public Long getArticleId() {
		return articleId;
	}

	public Context getContext() {
		return context;
	}

	public Long getCreatedStamp() {
		return createdStamp;
	}
	public long getId() {
		return id;
	}
	
	public short getIsActive() {
		return isActive;
	}

	public Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}
	
	public DownloadListener getListener() {
		return listener;
	}
	
	public String getName() {
		return name;
	}
	
	public Long getPartyId() {
		return partyId;
	}
	
	public String getPath() {
		return path;
	}
	
	public long getSize() {
		return size;
	}
	
	public int getStatus() {
		return status;
	}
	
	public com.ralvano.ting.app.download.DownloadTask getTask() {
		return task;
	}
	
	public Long getUnitId() {
		return unitId;
	}
	
	public String getUrl() {
		return url;
	}

	@Override
	public int hashCode() {
		return this.url.hashCode();
	}
	
	public boolean isComplete() {
		// Both url and path must be non-empty; null or "" in either makes the task incomplete.
		return !(TextUtils.isEmpty(url) || TextUtils.isEmpty(path));
	}

	public boolean isValid() {
		// URLUtil.isNetworkUrl accepts only http or https URLs, so the initial empty url is not
		// valid.
		return URLUtil.isNetworkUrl(url);
	}
	
	public void setArticleId(Long articleId) {
		this.articleId = articleId;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	public void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}
	
	/**
	 * Name and path are kept when already set here and only filled from the other task when empty;
	 * every other copied field, including url and the worker, is overwritten. isActive, both
	 * stamps, unitId and listener are not copied.
	 */
	public void setDownloadTask(DownloadTask downloadTask) {
		id = downloadTask.id;
		articleId = downloadTask.articleId;
		partyId = downloadTask.partyId;
		if (TextUtils.isEmpty(name)) {
			name = downloadTask.name;
		}
		if (TextUtils.isEmpty(path)) {
			path = downloadTask.path;
		}
		size = downloadTask.size;
		status = downloadTask.status;
		task = downloadTask.task;
		context = downloadTask.context;
		url = downloadTask.url;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setIsActive(short isActive) {
		this.isActive = isActive;
	}

	public void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPartyId(Long partyId) {
		this.partyId = partyId;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public void setSize(long size) {
		this.size = size;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setTask(com.ralvano.ting.app.download.DownloadTask task) {
		this.task = task;
	}
	
	public void setUnitId(Long unitId) {
		this.unitId = unitId;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	public void start(Context context, DownloadListener listener, boolean isWifiDownload) {
		// The stored context is filled only when none is set yet; a later non-null argument does
		// not replace it.
		if (this.context == null) {
			if (context != null) {
				this.context = context;
			}
		}
		// The worker runs only for an Activity context; any other context, or null, starts nothing
		// and leaves an earlier worker running.
		if (context != null && context instanceof Activity) {
			if (task != null) {
				task.cancel(false);
			}
			// The worker gets the argument context and listener, not the stored fields, and the
			// listener field is left as it was.
			task = new com.ralvano.ting.app.download.DownloadTask(listener, isWifiDownload, context);
			task.execute(this);
		}
	}
	
	public void stop() {
		// stopped
		setStatus(3);
		if (task != null) {
			task.cancel(false);
		}
	}
}
