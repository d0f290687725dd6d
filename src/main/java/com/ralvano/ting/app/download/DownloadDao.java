/*
 * Persistence contract for download state, where each method may throw SQLException.
 * DownloadManager saves tasks, gets an id from insertUnit and passes it to insertRecord inside a
 * DownloadUnit; DownloadTask uses updateTask for status changes.
 */
package com.ralvano.ting.app.download;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.DownloadUnit;
import com.ralvano.ting.app.model.MyDownload;

import java.sql.SQLException;

public interface DownloadDao {
	
	public void saveTask(com.ralvano.ting.app.model.DownloadTask task) throws SQLException;
	
	public void updateTask(com.ralvano.ting.app.model.DownloadTask task) throws SQLException;

	public com.ralvano.ting.app.model.DownloadTask findTask(com.ralvano.ting.app.model.DownloadTask task) throws SQLException ;
	
	public void insertRecord(DownloadUnit downloadUnit) throws SQLException;
	
	public long insertUnit(MyDownload download) throws CrashReporter, SQLException;
	
}
