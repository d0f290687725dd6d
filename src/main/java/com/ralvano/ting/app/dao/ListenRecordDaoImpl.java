/*
 * Keeps listening data on the device in three tables: MyListen rows, ListenInteractRecord rows
 * tied to them through My_Listen_Id, and ListenFile rows tied to records through
 * Listen_Recoding_Id. A single static instance, created by the first getInstance call, holds one
 * ORMLite Dao per table, all taken from DBHelper.getInstance. Saves, deletes and the
 * compare-and-set are synchronized on that instance, so an update-then-insert cannot interleave
 * with another synchronized method here; reads are not synchronized. Query, count and delete
 * methods build AND-joined WHERE clauses from filter maps with fixed keys. The min/max helpers run
 * raw aggregate SQL and parse the first cell of the first row.
 */
package com.ralvano.ting.app.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.ralvano.ting.app.model.ListenFile;
import com.ralvano.ting.app.model.ListenInteractRecord;
import com.ralvano.ting.app.model.MyListen;
import com.ralvano.ting.app.util.AppUtils;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ListenRecordDaoImpl implements MessageDao {
	
	/**
	 * Process-wide instance, typed as MessageDao, the interface this class implements, so callers
	 * see only that contract.
	 */
	private static MessageDao instance = null;
	/**
	 * Each Dao is bound to one table keyed by a Long Id. Id values may be negative, which
	 * getMinNegativeMyListenId and getMinNegativeInteractId look up.
	 */
	private Dao<ListenInteractRecord, Long> listenInteractionDao;
    private Dao<MyListen, Long> myListenDao;
    private Dao<ListenFile, Long> listenFileDao;
    
    private DBHelper dbHelper;
    
    /**
     * If a Dao getter throws here, the assignment in getInstance never happens, so instance stays
     * null and the next call tries again.
     */
    private ListenRecordDaoImpl(Context context) throws SQLException {
		super();
		dbHelper = DBHelper.getInstance(context);
		myListenDao = dbHelper.getMyListenDao();
		listenInteractionDao = dbHelper.getListenInteractionRecodingDao();
		listenFileDao = dbHelper.getListenFileDao();
	}
    
    /**
     * The context is used only on the first call; later calls get the existing instance whatever
     * context they pass.
     */
    public static MessageDao getInstance(Context context) throws SQLException {
		if(instance == null) {
			instance = new ListenRecordDaoImpl(context);
		}
		return instance;
	}

	/**
	 * Runs UPDATE ... SET Upload_Status = newStatus WHERE Id = id AND Upload_Status = oldStatus,
	 * so the row changes only if it still holds oldStatus. For example, record 7 at status A moved
	 * to B returns true. A second call still expecting A then returns false, because the stored
	 * status is now B.
	 */
	@Override
	public final synchronized boolean compareAndSetUploadStatus(long id, String newStatus, String oldStatus) throws SQLException {
		UpdateBuilder<ListenInteractRecord, Long> ub = listenInteractionDao.updateBuilder();
		ub.updateColumnValue("Upload_Status", newStatus);
		Where<ListenInteractRecord, Long> where = ub.where();
		where.idEq(id).and().eq("Upload_Status", oldStatus);
		int result = ub.update();
		// A result of 0 means the id is absent or its status no longer equals oldStatus.
		return result == 1;
	}

	/**
	 * Earliest Sync_Timestamp across all MyListen rows, or null when the table is empty. The raw
	 * query returns one row whose single cell is the aggregate as text.
	 */
	@Override
	public final Long getMinMyListenSyncTimestamp() throws SQLException {
		QueryBuilder<MyListen, Long> qb = myListenDao.queryBuilder();
		//读出结果集
		qb.selectRaw("MIN(Sync_Timestamp) as Min_Sync_Timestamp");
		GenericRawResults<String[]> rawResults = myListenDao.queryRaw(qb.prepareStatementString());
		List<String[]> listResults = rawResults.getResults();
		//如果有结果，结果数值大于0
		String retvalue = null;
		if(listResults != null && listResults.size() > 0) {
			retvalue = listResults.get(0)[0];
			if(AppUtils.isNotBlank(retvalue)) {
				retvalue = String.valueOf(retvalue);
		    } else {
		    	retvalue = null;
		    }
		}
		// Closed before returning, so the raw result's cursor is not left open.
		rawResults.close();
		// A blank cell, which the aggregate gives when there are no rows, was turned into null
		// above, so an empty table returns null rather than 0.
		return (retvalue != null)?Long.valueOf(retvalue):null;
	}
	
	/**
	 * Latest Sync_Timestamp among interaction records whose My_Listen_Id equals myListenId. Returns
	 * null when none match.
	 */
	@Override
	public final Long getMaxInteractSyncTimestamp(long myListenId) throws SQLException {
		QueryBuilder<ListenInteractRecord, Long> qb = listenInteractionDao.queryBuilder();
		qb.where().eq("My_Listen_Id", myListenId);
		//读出结果集
		qb.selectRaw("MAX(Sync_Timestamp) as Max_Sync_Timestamp");
		// The My_Listen_Id condition set before selectRaw stays in the prepared statement string,
		// so the aggregate covers only that listen's records.
		GenericRawResults<String[]> rawResults = listenInteractionDao.queryRaw(qb.prepareStatementString());
		List<String[]> listResults = rawResults.getResults();
		//如果有结果，结果数值大于0
		String retvalue = null;
		if(listResults != null && listResults.size() > 0) {
			retvalue = listResults.get(0)[0];
			if(AppUtils.isNotBlank(retvalue)) {
				retvalue = String.valueOf(retvalue);
		    } else {
		    	retvalue = null;
		    }
		}
		rawResults.close();
		return (retvalue != null)?Long.valueOf(retvalue):null;
	}
	
	/**
	 * Counterpart of getMaxInteractSyncTimestamp: the smallest Sync_Timestamp among records with
	 * this My_Listen_Id, or null when none exist.
	 */
	@Override
	public final Long getMinInteractSyncTimestamp(long myListenId) throws SQLException {
		QueryBuilder<ListenInteractRecord, Long> qb = listenInteractionDao.queryBuilder();
        qb.where().eq("My_Listen_Id", myListenId);
		//读出结果集
		qb.selectRaw("MIN(Sync_Timestamp) as Min_Sync_Timestamp");
		GenericRawResults<String[]> rawResults = listenInteractionDao.queryRaw(qb.prepareStatementString());
		List<String[]> listResults = rawResults.getResults();
		//如果有结果，结果数值大于0
		String retvalue = null;
		if(listResults != null && listResults.size() > 0) {
			retvalue = listResults.get(0)[0];
			if(AppUtils.isNotBlank(retvalue)) {
				retvalue = String.valueOf(retvalue);
		    } else {
		    	retvalue = null;
		    }
		}
		rawResults.close();
		return (retvalue != null)?Long.valueOf(retvalue):null;
	}

	/**
	 * Returns the most negative MyListen Id, or 0 when no Id is below zero; for example, ids {-3,
	 * -1, 5} give -3. Only Ids below zero are scanned, so 0 can never be a real result, and
	 * callers can test for it.
	 */
	@Override
	public final long getMinNegativeMyListenId() throws SQLException {
		QueryBuilder<MyListen, Long> qb = myListenDao.queryBuilder();
		qb.where().lt("Id", 0);
		//读出结果集
		qb.selectRaw("MIN(Id) as Id");
		GenericRawResults<String[]> rawResults = myListenDao.queryRaw(qb.prepareStatementString());
		List<String[]> listResults = rawResults.getResults();
		//如果有结果，结果数值大于0
		long retvalue = 0;
		if(listResults != null && listResults.size() > 0) {
			String tmpvalue = listResults.get(0)[0];
			if(AppUtils.isNotBlank(tmpvalue)) {
				retvalue = Long.valueOf(tmpvalue);
		    }
		}
		rawResults.close();
		return retvalue;
	}

	/**
	 * Same as getMinNegativeMyListenId but over interaction records: the smallest negative Id,
	 * otherwise 0.
	 */
	@Override
	public final long getMinNegativeInteractId() throws SQLException {
		QueryBuilder<ListenInteractRecord, Long> qb = listenInteractionDao.queryBuilder();
		qb.where().lt("Id", 0);
		//读出结果集
		qb.selectRaw("MIN(Id) as Id");
		GenericRawResults<String[]> rawResults = listenInteractionDao.queryRaw(qb.prepareStatementString());
		List<String[]> listResults = rawResults.getResults();
		//如果有结果，结果数值大于0
		long retvalue = 0;
		if(listResults != null && listResults.size() > 0) {
			String tmpvalue = listResults.get(0)[0];
			if(AppUtils.isNotBlank(tmpvalue)) {
				retvalue = Long.valueOf(tmpvalue);
		    }
		}
		rawResults.close();
		return retvalue;
	}

	/**
	 * Latest Sync_Timestamp across all MyListen rows, or null when the table is empty; blank
	 * handling is the same as in getMinMyListenSyncTimestamp.
	 */
	@Override
	public final Long getMaxMyListenSyncTimestamp() throws SQLException {
		QueryBuilder<MyListen, Long> qb = myListenDao.queryBuilder();
		//读出结果集
		qb.selectRaw("MAX(Sync_Timestamp) as Max_Sync_Timestamp");
		GenericRawResults<String[]> rawResults = myListenDao.queryRaw(qb.prepareStatementString());
		List<String[]> listResults = rawResults.getResults();
		//如果有结果，结果数值大于0
		String retvalue = null;
		if(listResults != null && listResults.size() > 0) {
			retvalue = listResults.get(0)[0];
			if(AppUtils.isNotBlank(retvalue)) {
				retvalue = String.valueOf(retvalue);
		    } else {
		    	retvalue = null;
		    }
		}
		rawResults.close();
		return (retvalue != null)?Long.valueOf(retvalue):null;
	}

	/**
	 * Upsert keyed on Id: the update runs first, and only when it changes no row does
	 * createIfNotExists insert. A null argument returns 0 without touching the table.
	 */
	@Override
	public final synchronized long saveMyListen(MyListen myListen) throws SQLException {
		long retvalue;
		if(myListen == null) {
			retvalue = 0;
		} else {
		    int count = myListenDao.update(myListen);
		    retvalue = myListen.getId();
		    if(count <= 0) {
		    	// The Id is read from the object createIfNotExists returns rather than from the
		    	// argument.
		    	retvalue = myListenDao.createIfNotExists(myListen).getId();
		    }
		}
		return retvalue;
	}

	/**
	 * Same update-then-insert upsert as saveMyListen, for interaction records. The Id is read
	 * before the update and is replaced by the created row's Id only when the update matched
	 * nothing.
	 */
	@Override
	public final synchronized long saveInteractRecord(ListenInteractRecord interactRecord)
			throws SQLException {
		long retvalue;
		if(interactRecord == null) {
			retvalue = 0;
		} else {
		    retvalue = interactRecord.getId();
		    int count = listenInteractionDao.update(interactRecord);
		    if(count <= 0) {
		    	retvalue = listenInteractionDao.createIfNotExists(interactRecord).getId();
		    }
		}
		return retvalue;
	}
	
	/**
	 * Same upsert as saveMyListen, but listenFile must not be null.
	 */
	@Override
	public final synchronized long saveListenFile(ListenFile listenFile) throws SQLException {
		int count = listenFileDao.update(listenFile);
		long retValue = listenFile.getId();
		if(count <= 0) {
			retValue = listenFileDao.createIfNotExists(listenFile).getId();
		}
		return retValue;
	}

	/**
	 * Builds one WHERE clause from the keys present in filters, AND-joined: isActive, partyId,
	 * albumId, fromSyncTimestamp (>=), toSyncTimestamp (<=) and excludeAlbumIds (NOT IN); other
	 * keys are ignored. For example, {partyId: 9, fromSyncTimestamp: 100} yields Party_Id = 9 AND
	 * Sync_Timestamp >= 100. filters must not be null.
	 */
	@Override
	public final List<MyListen> queryMyListens(
			Map<String, Object> filters, Map<String, Boolean> orderBys,
			long fetchNumber) throws SQLException {
		QueryBuilder<MyListen, Long> qb = myListenDao.queryBuilder();
		//设置查询条件
		//设置数据查询条件过滤器
		Where<MyListen, Long> where = qb.where();
		//设置过滤器
		//设置是否已经过滤掉不活动的数据
		boolean isAddFilter = false;
		if(filters.containsKey("isActive")) {
			where.eq("Is_Active", filters.get("isActive"));
			isAddFilter = true;
		}
		if(filters.containsKey("partyId")) {
			if(isAddFilter) {
				where.and();
			}
			where.eq("Party_Id", filters.get("partyId"));
			isAddFilter = true;
		}
		if(filters.containsKey("albumId")) {
			if(isAddFilter) {
				where.and();
			}
			where.eq("Album_Id", filters.get("albumId"));
			isAddFilter = true;
		}
		if(filters.containsKey("fromSyncTimestamp")) {
			if(isAddFilter) {
				where.and();
			}
			where.ge("Sync_Timestamp", filters.get("fromSyncTimestamp"));
			isAddFilter = true;
		}
		if(filters.containsKey("toSyncTimestamp")) {
			if(isAddFilter) {
				where.and();
			}
			where.le("Sync_Timestamp", filters.get("toSyncTimestamp"));
			isAddFilter = true;
		}
		//不包含的数据列表
		if(filters.containsKey("excludeAlbumIds")) {
			if(isAddFilter) {
				where.and();
			}
			// The cast is unchecked, so the caller must put a List of album ids under this key.
			List<Long> values = (List<Long>)filters.get("excludeAlbumIds");
			where.notIn("Album_Id", values);
			isAddFilter = true;
		}
		//设置排序
		if(orderBys != null && !orderBys.isEmpty()) {
			for(String name : orderBys.keySet()) {
				boolean isAsc = orderBys.get(name);
				if(name.equals("id")) {
					name = "Id";
				} else if(name.equals("lastUpdatedStamp")) {
	    			name = "Last_Updated_Stamp";
	    		}
				qb = qb.orderBy(name, isAsc);
			}
		}
		//设置返回结果限制
		if(fetchNumber > 0) {
			qb = qb.limit(fetchNumber);
		}
		return qb.query();
	}

	@Override
	public final MyListen getMyListen(long id) throws SQLException {
		return myListenDao.queryForId(id);
	}

	/**
	 * Same filter keys and AND joining as queryMyListens. Returns 0 when the count cell is
	 * blank.
	 */
	@Override
	public final int countMyListens(Map<String, Object> filters)
			throws SQLException {
		int retvalue = 0;
		QueryBuilder<MyListen, Long> qb = myListenDao.queryBuilder();
		//设置查询条件
		//设置数据查询条件过滤器
		Where<MyListen, Long> where = qb.where();
		//设置过滤器
		//设置是否已经过滤掉不活动的数据
		boolean isAddFilter = false;
		if(filters.containsKey("isActive")) {
			where.eq("Is_Active", filters.get("isActive"));
			isAddFilter = true;
		}
		//filter Party Id
		if(filters.containsKey("partyId")) {
			if(isAddFilter) {
				where.and();
			}
			where.eq("Party_Id", filters.get("partyId"));
			isAddFilter = true;
		}
		//filter Album Id
		if(filters.containsKey("albumId")) {
			if(isAddFilter) {
				where.and();
			}
			where.eq("Album_Id", filters.get("albumId"));
			isAddFilter = true;
		}
		//filter From and To Sync_Timestamp range
		//From Sync_Timestamp
		if(filters.containsKey("fromSyncTimestamp")) {
			if(isAddFilter) {
				where.and();
			}
			where.ge("Sync_Timestamp", filters.get("fromSyncTimestamp"));
			isAddFilter = true;
		}
		
		//To Sync_Timestamp
		if(filters.containsKey("toSyncTimestamp")) {
			if(isAddFilter) {
				where.and();
			}
			where.le("Sync_Timestamp", filters.get("toSyncTimestamp"));
			isAddFilter = true;
		}
		//不包含的数据列表
		if(filters.containsKey("excludeAlbumIds")) {
			if(isAddFilter) {
				where.and();
			}
			List<Long> values = (List<Long>)filters.get("excludeAlbumIds");
			where.notIn("Album_Id", values);
			isAddFilter = true;
		}
		//读出结果集
		qb.selectRaw("Count(*) as CountNumber");
		// Count(*) replaces the selected columns, so the single result cell is the row count as
		// text.
		GenericRawResults<String[]> rawResults = myListenDao.queryRaw(qb.prepareStatementString());
		List<String[]> listResults = rawResults.getResults();
		//如果有结果，结果数值大于0
		if(listResults != null && listResults.size() > 0) {
			String[] numberline = listResults.get(0);
			String number = numberline[0];
			if(AppUtils.isNotBlank(number)) {
				retvalue = Integer.valueOf(number);
		    }
		}
		rawResults.close();
		return retvalue;
	}
	
    /**
     * Returns true only when exactly one row with that Id was removed; an absent Id gives false.
     * ListenFile rows linked to the record are not touched here; deleteListenFiles with
     * listenInteractRecordingId removes them.
     */
    @Override
	public final synchronized boolean deleteInteractRecord(long id) throws SQLException {
		int count = listenInteractionDao.deleteById(id);
		return count == 1 ? true : false;
	}
    
	/**
	 * Deletes MyListen rows matching isActive and id, AND-joined when both are given; other filter
	 * keys are ignored. Returns true whenever the delete ran without an exception, however many
	 * rows matched.
	 */
	@Override
	public final synchronized boolean deleteMyListens(Map<String, Object> filters)
			throws SQLException {
		DeleteBuilder<MyListen, Long> db = myListenDao.deleteBuilder();
		//setup delete query filter condition
		Where<MyListen, Long> where = db.where();
		//Setup filter
		//Whether filter out Is_Active column equals true entity.
		boolean isAddFilter = false;
		if(filters.containsKey("isActive")) {
			where.eq("Is_Active", filters.get("isActive"));
			isAddFilter = true;
		}
		//Add Record Id selection
		if(filters.containsKey("id")) {
			if(isAddFilter) {
				where.and();
			}
			where.eq("Id", filters.get("id"));
		}
		//Delete matching records
		db.delete();
		return true;
	}

	/**
	 * Counts records matching isActive, myListenId, clientIdentify, uploadStatus, uploadStatuses
	 * (IN list) and recodingType, AND-joined in that order. If both uploadStatus and
	 * uploadStatuses are given, a row must equal the one and be in the other. For example,
	 * uploadStatuses [A, B] with myListenId 4 counts the records of listen 4 whose status is A or
	 * B.
	 */
	@Override
	public final int countInteractRecords(Map<String, Object> filters)
			throws SQLException {
		int retvalue = 0;
		QueryBuilder<ListenInteractRecord, Long> qb = listenInteractionDao.queryBuilder();
		//设置查询条件
		//设置数据查询条件过滤器
		Where<ListenInteractRecord, Long> where = qb.where();
		//设置过滤器
		//设置是否已经过滤掉不活动的数据
		boolean isAddFilter = false;
		if(filters.containsKey("isActive")) {
			where.eq("Is_Active", filters.get("isActive"));
			isAddFilter = true;
		}
		//My_Listen_Id=eq
		if(filters.containsKey("myListenId")) {
			if(isAddFilter) {
				where.and();
			}
			where.eq("My_Listen_Id", filters.get("myListenId"));
			isAddFilter = true;
		}
		//Client_Identify
		if(filters.containsKey("clientIdentify")) {
			if(isAddFilter) {
				where.and();
			}
			where.eq("Client_Identify", filters.get("clientIdentify"));
			isAddFilter = true;
		}
		//Upload_Status
		if(filters.containsKey("uploadStatus")) {
			if(isAddFilter) {
				where.and();
			}
			where.eq("Upload_Status", filters.get("uploadStatus"));
			isAddFilter = true;
		}
		//Upload_Status[]
		if(filters.containsKey("uploadStatuses")) {
			if(isAddFilter) {
				where.and();
			}
			where.in("Upload_Status", (List<String>)filters.get("uploadStatuses"));
			isAddFilter = true;
		}
		//Recoding_Type = eq
		if(filters.containsKey("recodingType")) {
			// recodingType is the last possible clause, so nothing after it needs isAddFilter.
			if(isAddFilter) {
				where.and();
			}
			where.eq("Recoding_Type", filters.get("recodingType"));
		}
		//读出结果集
		qb.selectRaw("Count(*) as CountNumber");
		GenericRawResults<String[]> rawResults = listenInteractionDao.queryRaw(qb.prepareStatementString());
		List<String[]> listResults = rawResults.getResults();
		//如果有结果，结果数值大于0
		if(listResults != null && listResults.size() > 0) {
			String[] numberline = listResults.get(0);
			String number = numberline[0];
			if(AppUtils.isNotBlank(number)) {
				retvalue = Integer.valueOf(number);
		    }
		}
		rawResults.close();
		return retvalue;
	}
	
	/**
	 * Deletes ListenFile rows by isActive, id and listenInteractRecordingId (column
	 * Listen_Recoding_Id), AND-joined; other keys are ignored. Returns true whenever the delete
	 * ran without an exception.
	 */
	@Override
	public final synchronized boolean deleteListenFiles(Map<String, Object> filters)
			throws SQLException {
		DeleteBuilder<ListenFile, Long> db = listenFileDao.deleteBuilder();
		//setup delete query filter condition
		Where<ListenFile, Long> where = db.where();
		//Setup filter
		//Whether filter out Is_Active column equals true entity.
		boolean isAddFilter = false;
		if(filters.containsKey("isActive")) {
			where.eq("Is_Active", filters.get("isActive"));
			isAddFilter = true;
		}
		//Add Record Id selection
		if(filters.containsKey("id")) {
			if(isAddFilter) {
				where.and();
			}
			where.eq("Id", filters.get("id"));
			isAddFilter = true;
		}
		//Filter Listen_Recoding_Id selection
		if(filters.containsKey("listenInteractRecordingId")) {
			if(isAddFilter) {
				where.and();
			}
			where.eq("Listen_Recoding_Id", filters.get("listenInteractRecordingId"));
		}
		//Delete matching records
		db.delete();
		return true;
	}
    
    /**
     * Accepts the same keys as countInteractRecords except uploadStatuses, which is not read
     * here. Ordering and limit behave as in queryMyListens.
     */
    @Override
	public final List<ListenInteractRecord> queryInteractRecords(
			Map<String, Object> filters, Map<String, Boolean> orderBys,
			long fetchNumber) throws SQLException {
		QueryBuilder<ListenInteractRecord, Long> qb = listenInteractionDao.queryBuilder();
		//设置查询条件
		//设置数据查询条件过滤器
		Where<ListenInteractRecord, Long> where = qb.where();
		//设置过滤器
		//设置是否已经过滤掉不活动的数据
		boolean isAddFilter = false;
		if(filters.containsKey("isActive")) {
			where.eq("Is_Active", filters.get("isActive"));
			isAddFilter = true;
		}
		//My_Listen_Id=eq
		if(filters.containsKey("myListenId")) {
			if(isAddFilter) {
				where.and();
			}
			where.eq("My_Listen_Id", filters.get("myListenId"));
			isAddFilter = true;
		}
		//Client_Identify
		if(filters.containsKey("clientIdentify")) {
			if(isAddFilter) {
				where.and();
			}
			where.eq("Client_Identify", filters.get("clientIdentify"));
			isAddFilter = true;
		}
		//Upload_Status
		if(filters.containsKey("uploadStatus")) {
			if(isAddFilter) {
				where.and();
			}
			where.eq("Upload_Status", filters.get("uploadStatus"));
			isAddFilter = true;
		}
		//Recoding_Type = eq
		if(filters.containsKey("recodingType")) {
			if(isAddFilter) {
				where.and();
			}
			where.eq("Recoding_Type", filters.get("recodingType"));
		}
		//设置排序
		if(orderBys != null && !orderBys.isEmpty()) {
			for(String name : orderBys.keySet()) {
				boolean isAsc = orderBys.get(name);
				if(name.equals("id")) {
					name = "Id";
				} else if(name.equals("lastUpdatedStamp")) {
	    			name = "Last_Updated_Stamp";
	    		}
				qb = qb.orderBy(name, isAsc);
			}
		}
		//设置返回结果限制
		if(fetchNumber > 0) {
			qb = qb.limit(fetchNumber);
		}
		return qb.query();
	}

	/**
	 * Returns every MyListen matching filters, ascending by Id, with no limit.
	 */
	@Override
	public final List<MyListen> queryMyListensByFilter(
			Map<String, Object> filters) throws SQLException {
		//按Id升序排列
		Map<String, Boolean> orderBys = new LinkedHashMap<String, Boolean>();
		// The key is the lowercase id so that queryMyListens maps it to the Id column.
		orderBys.put("id", true);
		return queryMyListens(filters, orderBys, 0L);
	}

	/**
	 * Returns every interaction record matching filters, ascending by Id, with no limit.
	 */
	@Override
	public final List<ListenInteractRecord> queryInteractRecordsByFilter(Map<String, Object> filters) throws SQLException {
		//按Id升序排列
		Map<String, Boolean> orderBys = new LinkedHashMap<String, Boolean>();
		orderBys.put("id", true);
		return queryInteractRecords(filters, orderBys, 0L);
	}
}
