/*
 * Declares the storage operations for downloads: the download records listed for a party, the unit
 * rows recorded under each download, and the task rows that units refer to. Unit rows are
 * addressed by myDownloadId plus unitId, and optionally also by a task id.
 */
package com.ralvano.ting.app.dao;

import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.DownloadUnit;
import com.ralvano.ting.app.model.MyDownload;

import java.sql.SQLException;
import java.util.List;

public interface DownloadDao {
	/*== My_Download =================================================================*/
	
	// 查找当前小伙伴下载资源列表
	List<MyDownload> findMyDownloadsByPartyId(long partyId) throws SQLException;
	// 删除某个下载资源
	void deleteMyDownload(long myDownloadId) throws SQLException;
	
	/*== Download_Unit =================================================================*/
	
	// 删除单位下载数据操作
	void deleteDownloadUnits(long myDownloadId, long unitId) throws SQLException;
	/**
	 * Deletes only the unit rows that match all three ids at once; unitId is a boxed Long here,
	 * unlike in deleteDownloadUnits.
	 */
	void deleteDownloadUnitsByIds(long myDownloadId, Long unitId, long taskId) throws SQLException;
	// 查询当前下载资源下载状态信息
	List<DownloadUnit> queryDownloadUnitsByDownloadId(long myDownloadId) throws SQLException;
	// 查询当前资源是否已下载过该单位
	List<DownloadUnit> queryDownloadUnits(long myDownloadId, long unitId) throws SQLException;
	// 删除当前资源已下载的所有单位数据
	void deleteDownloadUnitsByDownloadId(long myDownloadId) throws SQLException;

	/*== Download_Task =================================================================*/
	
	// 获取当前任务的状态数据
	DownloadTask getDownloadTask(long downloadTaskId) throws SQLException;
	// 删除任务数据
	void deleteDownloadTask(long downloadTaskId) throws SQLException;
}
