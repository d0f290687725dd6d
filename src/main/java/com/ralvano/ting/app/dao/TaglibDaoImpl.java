/*
 * Reads and writes tag, inner-message template and hot-label rows through three OrmLite Daos,
 * which one lazily created instance takes from the DBHelper singleton. Filter maps with
 * field-style keys become equality tests joined by AND. A hasWhere flag decides when to add the
 * joiner and clears the WHERE clause if no known key was present. Counts and MAX/MIN stamps run as
 * raw SQL built from a query builder, and the first cell of the first row is parsed, giving 0 or
 * null when that cell is blank. The two insert methods update by id first and create a row only
 * when no row changed.
 */
package com.ralvano.ting.app.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.ralvano.ting.app.model.HotLabel;
import com.ralvano.ting.app.model.InnerMessageTemplate;
import com.ralvano.ting.app.model.Taglib;
import com.ralvano.ting.app.util.AppUtils;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TaglibDaoImpl implements TaglibDao {
	private DBHelper dbHelper;
	/**
	 * Throws if a Dao cannot be obtained; getInstance then leaves instance null, so the next call
	 * tries again.
	 */
	private TaglibDaoImpl(Context context) throws SQLException {
		dbHelper = DBHelper.getInstance(context);
		// The null initializers of the Dao fields run before this constructor body, so the values
		// assigned here are kept.
		tagDao = dbHelper.getTaglibDao();
		innerMessageTemplateDao = dbHelper.getInnerMessageTemplateDao();
		hotTaglibDao = dbHelper.getHotTaglibDao();
	}
	
	private static TaglibDao instance = null;
	public static TaglibDao getInstance(Context context) throws SQLException {
		if(instance == null){
			instance = new TaglibDaoImpl(context);
		}
		return instance;
	}
	
	private Dao<Taglib, Long> tagDao = null;
	private Dao<InnerMessageTemplate, Long> innerMessageTemplateDao = null;
	private Dao<HotLabel, Long> hotTaglibDao = null;
	
	/**
	 * filterMap must not be null, because containsKey is called on it directly; only tagType,
	 * labelContent and isActive are read. For {tagType: 2, isActive: true} the clause becomes
	 * Tag_Type = 2 AND Is_Active = true.
	 */
	@Override
	public final int countTaglib(Map<String, Object> filterMap)throws SQLException{
		int result = 0;
		QueryBuilder<Taglib, Long> queryBuilder = tagDao.queryBuilder();
		Where<Taglib, Long> where = queryBuilder.where();
		boolean hasWhere = false;
		if(filterMap.containsKey("tagType")){
			where.eq("Tag_Type", filterMap.get("tagType"));
			hasWhere = true;
		}
		if(filterMap.containsKey("labelContent")){
			if(hasWhere){
				where.and();
			}
			where.eq("Label_Content", filterMap.get("labelContent"));
			hasWhere = true;
		}
		if(filterMap.containsKey("isActive")){
			if(hasWhere){
				where.and();
			}
			where.eq("Is_Active", filterMap.get("isActive"));
			hasWhere = true;
		}
		if(!hasWhere){
			// With no known key the Where holds no condition, so it is dropped and every row is
			// counted.
			queryBuilder.setWhere(null);
		}
		// Replaces the selected columns, so the raw result has one column holding the count as
		// text.
		queryBuilder.selectRaw("count(*) as countNum");
		GenericRawResults<String[]> rawResults = tagDao.queryRaw(queryBuilder.prepareStatementString());
		List<String[]> resultList = rawResults.getResults();
		if(resultList != null && resultList.size() > 0){
			String countNum = resultList.get(0)[0];
			if(AppUtils.isNotBlank(countNum)){
				result = Integer.valueOf(countNum);
			}
		}
		rawResults.close();
		return result;
	}
	
	@Override
	public final synchronized long insertTaglib(Taglib record)
			throws SQLException {
		int rows = tagDao.update(record);
		long taglibId = record.getId();
		// update matches by id, so zero rows means no stored row has this id; createIfNotExists
		// then inserts the record and the id is read from the returned record. A record whose id 5
		// already exists updates one row and returns 5.
		if(rows <= 0){
			record = tagDao.createIfNotExists(record);
			taglibId = record.getId();
		}
		return taglibId;
	}
	
	@Override
	public final synchronized long insertInnerMessageTemplate(
			InnerMessageTemplate record) throws SQLException {
		int rows = innerMessageTemplateDao.update(record);
		long id = record.getId();
		if(rows <= 0){
			record = innerMessageTemplateDao.createIfNotExists(record);
			id = record.getId();
		}
		return id;
	}
	
	@Override
	public final Long getMaxTaglibSyncTimestamp() throws SQLException {
		Long result = null;
		QueryBuilder<Taglib, Long> queryBuilder = tagDao.queryBuilder();
		// MAX gives one row; when its cell is blank according to AppUtils.isNotBlank, null is
		// returned instead of a stamp.
		queryBuilder.selectRaw("Max(Sync_Timestamp) as Max_Sync_Timestamp");
		GenericRawResults<String[]> rawResults = tagDao.queryRaw(queryBuilder.prepareStatementString());
		List<String[]> resultList = rawResults.getResults();
		if(resultList != null && resultList.size() > 0){
			String syncTimestamp = resultList.get(0)[0];
			if(AppUtils.isNotBlank(syncTimestamp)){
				result = Long.valueOf(syncTimestamp);
			}
		}
		rawResults.close();
		return result;
	}
	
	/**
	 * Accepts the same filter keys as countTaglib. Order keys are column names, except sequence,
	 * which maps to Sequence, so {sequence: true} sorts by Sequence ascending.
	 */
	@Override
	public final List<Taglib> queryTaglibs(Map<String, Object> filterMap,
			Map<String, Boolean> orderBy) throws SQLException {
		QueryBuilder<Taglib, Long> queryBuilder = tagDao.queryBuilder();
		Where<Taglib, Long> where = queryBuilder.where();
		boolean hasWhere = false;
		if(filterMap.containsKey("tagType")){
			where.eq("Tag_Type", filterMap.get("tagType"));
			hasWhere = true;
		}
		if(filterMap.containsKey("labelContent")){
			if(hasWhere){
				where.and();
			}
			where .eq("Label_Content", filterMap.get("labelContent"));
			hasWhere = true;
		}
		if(filterMap.containsKey("isActive")){
			if(hasWhere){
				where.and();
			}
			where.eq("Is_Active", filterMap.get("isActive"));
			hasWhere = true;
		}
		if(!hasWhere){
			queryBuilder.setWhere(null);
		}
		if(orderBy != null && !orderBy.isEmpty()){
			Set<String> keys = orderBy.keySet();
			// Columns are added in the map's iteration order, so a multi-column sort needs an
			// ordered map such as LinkedHashMap.
			for(String key : keys){
				String column = key;
				if(key.equals("sequence")){
					column = "Sequence";
				}
				queryBuilder = queryBuilder.orderBy(column, orderBy.get(key));
			}
		}
		long offset = 0;
		if(offset > 0){
			queryBuilder = queryBuilder.limit(offset);
		}
		List<Taglib> result = queryBuilder.query();
		return result;
	}
	
	@Override
	public final void saveHotTaglib(HotLabel hotLabel) throws SQLException {
		// createOrUpdate inserts the label, or updates it when a row with its id already exists.
		hotTaglibDao.createOrUpdate(hotLabel);
	}
	
	
	@Override
	public final Long getMaxTemplateLastUpdatedStamp() throws SQLException {
		Long result = null;
		QueryBuilder<InnerMessageTemplate, Long> queryBuilder = innerMessageTemplateDao.queryBuilder();
		queryBuilder.selectRaw("Max(Last_Updated_Stamp) as Max_Last_Updated_Stamp");
		GenericRawResults<String[]> rawResults = innerMessageTemplateDao.queryRaw(queryBuilder.prepareStatementString());
		List<String[]> resultList = rawResults.getResults();
		if(resultList != null && resultList.size() > 0){
			String lastUpdatedStamp = resultList.get(0)[0];
			if(AppUtils.isNotBlank(lastUpdatedStamp)){
				result = Long.valueOf(lastUpdatedStamp);
			}
		}
		rawResults.close();
		return result;
	}

	/**
	 * The filter key "key" maps to the Code column; isActive is the only other key read.
	 */
	@Override
	public final List<InnerMessageTemplate> queryInnerMessageTemplates(
			Map<String, Object> filterMap) throws SQLException {
		QueryBuilder<InnerMessageTemplate, Long> queryBuilder = innerMessageTemplateDao.queryBuilder();
		Where<InnerMessageTemplate, Long> where = queryBuilder.where();
		boolean hasWhere = false;
		if(filterMap.containsKey("key")){
			where.eq("Code", filterMap.get("key"));
			hasWhere = true;
		}
		if(filterMap.containsKey("isActive")){
			if(hasWhere){
				where.and();
			}
			where.eq("Is_Active", filterMap.get("isActive"));
			hasWhere = true;
		}
		if(!hasWhere){
			queryBuilder.setWhere(null);
		}
		return queryBuilder.query();
	}
	
	/**
	 * Unlike the tag queries, every filter entry is used as it stands: its key is a column name
	 * and its value the required equal value, with entries joined by AND.
	 */
	@Override
	public final List<HotLabel> queryHotTaglibs(Map<String, Object> filterMap,
			Map<String, Boolean> orderBy) throws SQLException {
		QueryBuilder<HotLabel, Long> queryBuilder = hotTaglibDao.queryBuilder();
		Where<HotLabel, Long> where = queryBuilder.where();
		if(filterMap != null){
			boolean hasWhere = false;
			for(Iterator<Map.Entry<String, Object>> it = filterMap.entrySet().iterator(); it.hasNext(); ){
				Map.Entry<String, Object> entry = it.next();
				if(hasWhere){
					where.and();
				}
				where.eq(entry.getKey(), entry.getValue());
				hasWhere = true;
			}
		}
		// A null or empty filter leaves an empty Where, so it is removed and all hot labels are
		// returned.
		if(filterMap == null || filterMap.isEmpty()){
			queryBuilder.setWhere(null);
		}
		if(orderBy != null){
			for(Iterator<Map.Entry<String, Boolean>> it = orderBy.entrySet().iterator(); it.hasNext(); ){
				Map.Entry<String, Boolean> entry = it.next();
				queryBuilder.orderBy(entry.getKey(), entry.getValue());
			}
		}
		return queryBuilder.query();
	}

	@Override
	public final Long getMaxHotTaglibSyncTimestamp() throws SQLException {
		QueryBuilder<HotLabel, Long> queryBuilder = hotTaglibDao.queryBuilder();
		// No alias is given, so the single MAX column is read by position.
		queryBuilder.selectRaw("MAX(Sync_Timestamp)");
		List<String[]> results = hotTaglibDao.queryRaw(queryBuilder.prepareStatementString()).getResults();
		if(results != null && results.size() > 0){
			String id_str = results.get(0)[0];
			if(AppUtils.isNotBlank(id_str)){
				return Long.valueOf(id_str);
			}
		}
		return null;
	}

	@Override
	public final Long getMinTemplateLastUpdatedStamp() throws SQLException {
		Long result = null;
		QueryBuilder<InnerMessageTemplate, Long> queryBuilder = innerMessageTemplateDao.queryBuilder();
		// Oldest template stamp, parsed the same way as the maximum; the result is null when the
		// cell is blank.
		queryBuilder.selectRaw("Min(Last_Updated_Stamp) as Min_Last_Updated_Stamp");
		GenericRawResults<String[]> rawResults = innerMessageTemplateDao.queryRaw(queryBuilder.prepareStatementString());
		List<String[]> resultList = rawResults.getResults();
		if(resultList != null && resultList.size() > 0){
			String lastUpdatedStamp = resultList.get(0)[0];
			if(AppUtils.isNotBlank(lastUpdatedStamp)){
				result = Long.valueOf(lastUpdatedStamp);
			}
		}
		rawResults.close();
		return result;
	}

	@Override
	public final boolean clearTaglibSyncTimestamps() throws SQLException {
		UpdateBuilder<Taglib, Long> ubuilder = tagDao.updateBuilder();
		// No WHERE clause is set, so Sync_Timestamp is set to null on every tag row; the method
		// returns true whatever count update reports.
		ubuilder.updateColumnValue("Sync_Timestamp", null);
		ubuilder.update();
		return true;
	}
}
