/*
 * Implements DownloadDao on OrmLite, taking each table's Dao from one DBHelper that
 * OpenHelperManager supplies when the single instance is built. Queries build a WHERE clause of
 * equality tests joined by AND on column names and then run it. Every delete method is
 * synchronized on that one instance, so two deletes through it do not run at once, while reads run
 * unsynchronized.
 */
package com.ralvano.ting.app.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.DownloadUnit;
import com.ralvano.ting.app.model.MyDownload;

import java.sql.SQLException;
import java.util.List;

public final class DownloadDaoImpl implements DownloadDao {
	/**
	 * Fetched once in the constructor and shared by every method; all three table Daos come from
	 * it.
	 */
	private DBHelper dbHelper;
	private DownloadDaoImpl(Context context) {
		dbHelper = OpenHelperManager.getHelper(context, DBHelper.class);
	}
	private static DownloadDao instance = null;
	/**
	 * Creates the instance on the first call and returns that same object afterwards, so the
	 * context passed on later calls is ignored.
	 */
	public static DownloadDao getInstance(Context context) {
		if(instance == null){
			instance = new DownloadDaoImpl(context);
		}
		return instance;
	}
	
	@Override
	public final List<MyDownload> findMyDownloadsByPartyId(long partyId) throws SQLException {
		Dao<MyDownload, Long> dao = dbHelper.getMyDownloadDao();
		QueryBuilder<MyDownload, Long> qb = dao.queryBuilder();
		Where<MyDownload, Long> where = qb.where();
		where.eq("Party_Id", partyId);
		// Passing false sorts descending, so the most recently updated downloads come first.
		qb.orderBy(
				"Last_Updated_Stamp", false); 
		return qb.query();
	}
	
	/**
	 * Removes every unit row of this download with this unit id, whatever its task id; the row
	 * count returned by delete is dropped.
	 */
	@Override
	public final synchronized void deleteDownloadUnits(long myDownloadId, long unitId) throws SQLException {
		com.j256.ormlite.dao.Dao<DownloadUnit, Long> dao = dbHelper.getDownloadUnitDao();
		DeleteBuilder<DownloadUnit, Long> db = dao.deleteBuilder();
		Where<DownloadUnit, Long> where =db.where();
		where.eq("My_Download_Id", myDownloadId)
			 .and().eq("Unit_Id", unitId);
		db.delete();
	}
	
	@Override
	public final synchronized void deleteDownloadUnitsByIds(long myDownloadId,
			Long unitId, long taskId) throws SQLException {
		com.j256.ormlite.dao.Dao<DownloadUnit, Long> dao = dbHelper.getDownloadUnitDao();
		DeleteBuilder<DownloadUnit, Long> db = dao.deleteBuilder();
		Where<DownloadUnit, Long> where =db.where();
		where.eq("My_Download_Id", myDownloadId)
			 .and().eq("Unit_Id", unitId)
		 	 .and().eq("Download_Task_Id", taskId);
		db.delete();
	}
	
	@Override
	public final List<DownloadUnit> queryDownloadUnitsByDownloadId(
			long myDownloadId) throws SQLException {
		com.j256.ormlite.dao.Dao<DownloadUnit, Long> dao = dbHelper.getDownloadUnitDao();
		// queryForEq returns all unit rows of the download, and an empty list means none are
		// recorded.
		return dao.queryForEq("My_Download_Id", myDownloadId);
	}

	@Override
	public final List<DownloadUnit> queryDownloadUnits(long myDownloadId, long unitId)
			throws SQLException {
		com.j256.ormlite.dao.Dao<DownloadUnit, Long> dao = dbHelper.getDownloadUnitDao();
		QueryBuilder<DownloadUnit, Long> qb = dao.queryBuilder();
		Where<DownloadUnit, Long> where =qb.where();
		where.eq("My_Download_Id", myDownloadId)
			 .and().eq("Unit_Id", unitId);
		// A non-empty list means this unit is already recorded under the download.
		return qb.query();
	}
	
	@Override
	public final DownloadTask getDownloadTask(long downloadTaskId)
			throws SQLException {
		Dao<DownloadTask, Long> dao = dbHelper.getDownloadTaskDao();
		// queryForId yields null when no task has this id.
		return dao.queryForId(downloadTaskId);
	}
	
	@Override
	public final synchronized void deleteMyDownload(long myDownloadId) throws SQLException {
		Dao<MyDownload, Long> dao = dbHelper.getMyDownloadDao();
		// Removes only the MyDownload row by primary key; its unit rows are cleared by
		// deleteDownloadUnitsByDownloadId.
		dao.deleteById(myDownloadId);
	}

	@Override
	public final synchronized void deleteDownloadUnitsByDownloadId(long myDownloadId) throws SQLException {
		com.j256.ormlite.dao.Dao<DownloadUnit, Long> dao = dbHelper.getDownloadUnitDao();
		DeleteBuilder<DownloadUnit, Long> db = dao.deleteBuilder();
		Where<DownloadUnit, Long> where =db.where();
		where.eq("My_Download_Id", myDownloadId);
		db.delete();
	}
	
	@Override
	public final synchronized void deleteDownloadTask(long downloadTaskId) throws SQLException {
		Dao<DownloadTask, Long> dao = dbHelper.getDownloadTaskDao();
		dao.deleteById(downloadTaskId);
	}
}
