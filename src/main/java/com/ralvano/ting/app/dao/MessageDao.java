package com.ralvano.ting.app.dao;

import com.ralvano.ting.app.model.ListenFile;
import com.ralvano.ting.app.model.ListenInteractRecord;
import com.ralvano.ting.app.model.MyListen;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Contract for the listen data: ListenFile is saved through saveMessageTemplate,
 * ListenInteractRecord serves as messages, and MyListen serves as message records.
 */
public interface MessageDao {
	long saveMessageTemplate(ListenFile message) throws SQLException;
	boolean hasMessageRecords(Map<String, Object> filterMap) throws SQLException;
	int countMessageRecords(Map<String, Object> filterMap) throws SQLException;
	Long getMaxLastUpdatedStamp() throws SQLException;
	List<MyListen> queryMessageRecordsByFilter(Map<String, Object> filterMap) throws SQLException;
	
	long saveMessage(ListenInteractRecord message) throws SQLException;
	boolean hasMessages(Map<String, Object> filterMap) throws SQLException;
	Long getMaxSyncTimestamp() throws SQLException;
	Long getLatestTimestampById(long fromPartyId) throws SQLException;
	int countMessages(Map<String, Object> filterMap) throws SQLException;
	List<ListenInteractRecord> queryMessagesByFilter(Map<String, Object> filterMap) throws SQLException;
	List<ListenInteractRecord> queryMessages(Map<String, Object> filterMap,
			Map<String, Boolean> orderBy, long maxRows) throws SQLException;
	Long getLatestTimestampByParty(long partyId) throws SQLException;
	
	long saveMessageRecord(MyListen record) throws SQLException;
	/**
	 * The Long getters can report "no value" as null. This one and getMaxTaglibSyncTimestamp
	 * return a primitive long, so they cannot.
	 */
	long getMinLastUpdatedStamp() throws SQLException;
	List<MyListen> queryMessageRecords(Map<String, Object> filterMap,
			Map<String, Boolean> orderBy, long maxRows) throws SQLException;
	boolean deleteMessageRecord(long messageId) throws SQLException;
	long getMaxTaglibSyncTimestamp() throws SQLException;
	boolean existsMessageRecord(long messageId, String action,
			String fromPartyId) throws SQLException;
	MyListen getMessageRecord(long id) throws SQLException;

}
