package com.ralvano.ting.app.dao;

import com.ralvano.ting.app.model.ListenFile;
import com.ralvano.ting.app.model.ListenInteractRecord;
import com.ralvano.ting.app.model.MyListen;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Filter maps use field-style keys such as isActive or myListenId, and each implementation reads
 * only the keys it knows. The methods hasMessageRecords and hasMessages delete the matching rows.
 * existsMessageRecord updates a status and reports whether it changed. getMaxLastUpdatedStamp and
 * getMaxSyncTimestamp return the smallest negative Id, or 0 when there is none.
 */
public interface MessageDao {
	
	/**
	*检查状态是否正确，如果是更新成新的状态，线程安全保证。
	*@param id 要更新的状态记录Id
	*@param oldStatus 旧的状态字符串谓词。
	*@param newStatus 新的更新到数据库的状态字符串谓词。
	*/
	public boolean existsMessageRecord(long id, String newStatus, String oldStatus) throws SQLException;

	/**
	*查询我的收听记录的最小同步时间。
	*/
	public Long getMinLastUpdatedStamp() throws SQLException;
	
	/**
	*得到某一收听记录下互动记录的最大同步时间。
	*/
	public Long getLatestTimestampByParty(long partyId) throws SQLException;

	/**
	*查询我的收听记录的最大同步时间。
	*/
	public Long getMaxTaglibSyncTimestamp() throws SQLException;

	/**
	*按过滤条件和排序查询收听互动记录。
	*/
	public List<ListenInteractRecord> queryMessages(Map<String,Object> filters, Map<String,Boolean> orderBys, long fetchNumber) throws SQLException;

    /**
	*按过滤条件和排序查询我的收听记录。
	*/
	public List<MyListen> queryMessageRecords(Map<String,Object> filters, Map<String,Boolean> orderBys, long fetchNumber) throws SQLException;
	
	/**
	*查询我的收听记录中最小的负数Id，没有时返回0。
	*/
	public long getMaxLastUpdatedStamp() throws SQLException;

	/**
	*根据ID得我的收听记录。
	*/
	public MyListen getMessageRecord(long id) throws SQLException;

	/**
	*按过滤条件删除我的收听记录。
	*/
	public boolean hasMessageRecords(Map<String,Object> filters) throws SQLException;

	/**
	*得到某一收听记录下互动记录的最小同步时间。
	*/
	public Long getLatestTimestampById(long id) throws SQLException;

	/**
	*查询收听互动记录中最小的负数Id，没有时返回0。
	*/
	public long getMaxSyncTimestamp() throws SQLException;

	/**
	*按过滤条件查询我的收听记录，按Id升序。
	*/
	public List<MyListen> queryMessageRecordsByFilter(Map<String,Object> filters) throws SQLException;
	
	/**
	*按过滤条件查询收听互动记录，按Id升序。
	*/
	public List<ListenInteractRecord> queryMessagesByFilter(Map<String,Object> filters) throws SQLException;

	/**
	*保存我的收听记录
	*/
	public long saveMessageRecord(MyListen messageRecord) throws SQLException;

	/**
	*保存收听互动记录
	*/
	public long saveMessage(ListenInteractRecord messageRecord) throws SQLException;

	/**
	*保存收听文件
	*/
	public long saveMessageTemplate(ListenFile messageTemplate) throws SQLException;

	/**
	*删除收听互动记录
	*/
	public boolean deleteMessageRecord(long id) throws SQLException;

	/**
	*按过滤条件删除收听文件
	*/
	public boolean hasMessages(Map<String, Object> filters) throws SQLException;
	
	
    /**
	*统计我的收听记录数量。
	*/
	public int countMessageRecords(Map<String,Object> filters) throws SQLException;
	
	/**
	*统计收听互动记录数量。
	*/
	public int countMessages(Map<String,Object> filters) throws SQLException;
}
