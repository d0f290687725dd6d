package com.ralvano.ting.app.dao;

import com.ralvano.ting.app.model.ListenFile;
import com.ralvano.ting.app.model.ListenInteractRecord;
import com.ralvano.ting.app.model.MyListen;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Filter maps use field-style keys such as isActive or myListenId, and each implementation reads
 * only the keys it knows. The methods deleteMyListens and deleteListenFiles delete the matching
 * rows. compareAndSetUploadStatus updates a status and reports whether it changed.
 * getMinNegativeMyListenId and getMinNegativeInteractId return the smallest negative Id, or 0
 * when there is none.
 */
public interface MessageDao {
	
	/**
	*检查状态是否正确，如果是更新成新的状态，线程安全保证。
	*@param id 要更新的状态记录Id
	*@param oldStatus 旧的状态字符串谓词。
	*@param newStatus 新的更新到数据库的状态字符串谓词。
	*/
	public boolean compareAndSetUploadStatus(long id, String newStatus, String oldStatus) throws SQLException;

	/**
	*查询我的收听记录的最小同步时间。
	*/
	public Long getMinMyListenSyncTimestamp() throws SQLException;
	
	/**
	*得到某一收听记录下互动记录的最大同步时间。
	*/
	public Long getMaxInteractSyncTimestamp(long myListenId) throws SQLException;

	/**
	*查询我的收听记录的最大同步时间。
	*/
	public Long getMaxMyListenSyncTimestamp() throws SQLException;

	/**
	*按过滤条件和排序查询收听互动记录。
	*/
	public List<ListenInteractRecord> queryInteractRecords(Map<String,Object> filters, Map<String,Boolean> orderBys, long fetchNumber) throws SQLException;

    /**
	*按过滤条件和排序查询我的收听记录。
	*/
	public List<MyListen> queryMyListens(Map<String,Object> filters, Map<String,Boolean> orderBys, long fetchNumber) throws SQLException;
	
	/**
	*查询我的收听记录中最小的负数Id，没有时返回0。
	*/
	public long getMinNegativeMyListenId() throws SQLException;

	/**
	*根据ID得我的收听记录。
	*/
	public MyListen getMyListen(long id) throws SQLException;

	/**
	*按过滤条件删除我的收听记录。
	*/
	public boolean deleteMyListens(Map<String,Object> filters) throws SQLException;

	/**
	*得到某一收听记录下互动记录的最小同步时间。
	*/
	public Long getMinInteractSyncTimestamp(long myListenId) throws SQLException;

	/**
	*查询收听互动记录中最小的负数Id，没有时返回0。
	*/
	public long getMinNegativeInteractId() throws SQLException;

	/**
	*按过滤条件查询我的收听记录，按Id升序。
	*/
	public List<MyListen> queryMyListensByFilter(Map<String,Object> filters) throws SQLException;
	
	/**
	*按过滤条件查询收听互动记录，按Id升序。
	*/
	public List<ListenInteractRecord> queryInteractRecordsByFilter(Map<String,Object> filters) throws SQLException;

	/**
	*保存我的收听记录
	*/
	public long saveMyListen(MyListen myListen) throws SQLException;

	/**
	*保存收听互动记录
	*/
	public long saveInteractRecord(ListenInteractRecord interactRecord) throws SQLException;

	/**
	*保存收听文件
	*/
	public long saveListenFile(ListenFile listenFile) throws SQLException;

	/**
	*删除收听互动记录
	*/
	public boolean deleteInteractRecord(long id) throws SQLException;

	/**
	*按过滤条件删除收听文件
	*/
	public boolean deleteListenFiles(Map<String, Object> filters) throws SQLException;
	
	
    /**
	*统计我的收听记录数量。
	*/
	public int countMyListens(Map<String,Object> filters) throws SQLException;
	
	/**
	*统计收听互动记录数量。
	*/
	public int countInteractRecords(Map<String,Object> filters) throws SQLException;
}
