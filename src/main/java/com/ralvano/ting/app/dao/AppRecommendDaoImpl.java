/*
 * Stores and reads AppRecommend rows through an ORMLite Dao taken from the DBHelper that
 * OpenHelperManager returns for the context. One instance lives in a static field and is created
 * by the first getInstance call. Listing keeps only rows with the given On_Status and Is_Active =
 * 1, sorted by Sequence ascending. The timestamp lookup runs MAX(Sync_Timestamp) as a raw query
 * and parses its first cell.
 */
package com.ralvano.ting.app.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ralvano.ting.app.model.AppRecommend;
import com.ralvano.ting.app.util.AppUtils;

import java.sql.SQLException;
import java.util.List;

public final class AppRecommendDaoImpl implements AppRecommendDao {
	
	private static AppRecommendDao instance;

    private Dao<AppRecommend, Long> appRecommendDao = null;
    
    private DBHelper dbHelper;
    
    private AppRecommendDaoImpl(Context context) throws SQLException {
		super();
		dbHelper = OpenHelperManager.getHelper(context, DBHelper.class);
		appRecommendDao = dbHelper.getAppRecommendDao();
	}
    
    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static AppRecommendDao getInstance(Context context) throws SQLException {
		if(instance == null) {
			instance = new AppRecommendDaoImpl(context);
		}
		return instance;
	}

	@Override
	public final void saveAppRecommend(AppRecommend instance) throws SQLException {
		// createOrUpdate inserts the row, or updates the row with the same id, so saving the same
		// recommendation twice leaves one row.
		appRecommendDao.createOrUpdate(instance);
	}

	@Override
	public final List<AppRecommend> listAppRecommendsByStatus(String onStatus) throws SQLException {
		//Query result list
		QueryBuilder<AppRecommend, Long> qb = appRecommendDao.queryBuilder();
		//设置where子句
		qb.where().eq("On_Status", onStatus).and().eq("Is_Active", 1);
		qb.orderBy("Sequence", true);
		return qb.query();
	}

	@Override
	public final Long getMaxSyncTimestampByStatus(String onStatus) throws SQLException {
		//Query result list
		QueryBuilder<AppRecommend, Long> qb = appRecommendDao.queryBuilder();
		//设置where子句
		qb.where().eq("On_Status", onStatus);
		qb.selectRaw("MAX(Sync_Timestamp)");
		String retvalue = null;
		GenericRawResults<String[]> rawResults = appRecommendDao.queryRaw(qb.prepareStatementString());
		List<String[]> listResults = rawResults.getResults();
		//如果有结果，结果数值大于0
		if(listResults != null && listResults.size() > 0) {
			String[] line = listResults.get(0);
			retvalue= line[0];
			// A blank cell, which MAX gives when no row has this On_Status, returns null instead
			// of reaching Long.valueOf.
			if(AppUtils.isNotBlank(retvalue)) {
				return Long.valueOf(retvalue);
			}
		}
		return null;
	}
}
