/*
 * Persists download bookkeeping through the DAOs of a DBHelper, which ORMLite's OpenHelperManager
 * supplies on first use for the Context given at construction. MyDownload and DownloadUnit rows
 * are looked up by their key columns before writing, so a repeated call with matching keys updates
 * or skips the row instead of inserting again. DownloadTask rows are saved, created or updated,
 * and found by Url. A null argument makes every method return without touching the database.
 */
package com.ralvano.ting.app.download;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.dao.DBHelper;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.DownloadUnit;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.util.LogUtil;

import java.sql.SQLException;
import java.util.List;

public final class DownloadStoreImpl implements DownloadDao {

	private DBHelper dbHelper = null;
	private Context context = null;

	/**
	 * Fetches the helper once and reuses it for every later call on this store.
	 */
	private DBHelper getDbHelper() {
		if (dbHelper == null) {
			dbHelper = OpenHelperManager.getHelper(context, DBHelper.class);
		}
		return dbHelper;
	}

	public DownloadStoreImpl(Context context) {
		this.context = context;
	}

	/**
	 * Upserts by Album_Id and Party_Id. On a match, only LastUpdatedStamp is copied onto the first
	 * matching row, which is updated, and its id is returned. Otherwise myDownload is created and
	 * the id it holds afterwards is returned. A create that does not report exactly one row throws
	 * CrashReporter, and a null argument returns 0.
	 */
	@Override
	public final synchronized long insertUnit(MyDownload myDownload)// 创建myDownload表记录
			throws CrashReporter, SQLException {
		long result = 0L;

		if (myDownload != null) {
			Dao<MyDownload, Long> myDownloadDao = getDbHelper().getMyDownloadDao();
			QueryBuilder<MyDownload, Long> qb = myDownloadDao.queryBuilder();
			qb.where().eq("Album_Id", myDownload.getAlbumId()).and()
					.eq("Party_Id", myDownload.getPartyId());
			List<MyDownload> list = qb.query();
			if (list != null && list.size() > 0) {
				MyDownload existentUnit = list.get(0);
				existentUnit.setLastUpdatedStamp(myDownload.getLastUpdatedStamp());
				myDownloadDao.update(existentUnit);
				result = existentUnit.getId();

			} else {
				if (myDownloadDao.create(myDownload) == 1) {
					result = myDownload.getId();
				} else {
					CrashReporter e = CrashReporter.unknownError(new Exception("Create myDownload failed"));
					throw e;
				}
			}

		}
		return result;

	}

	/**
	 * createOrUpdate inserts the task when no row has its id and updates that row otherwise,
	 * unlike saveTask, which only updates.
	 */
	@Override
	public final void updateTask(DownloadTask task) throws SQLException {
		if (task != null) {
			getDbHelper().getDownloadTaskDao().createOrUpdate(task);
		} // ENDIF

	}

	/**
	 * Creates unit only when no row has the same My_Download_Id and Download_Task_Id; otherwise it
	 * does nothing. The row count returned by create is logged.
	 */
	@Override
	public final synchronized void insertRecord(DownloadUnit unit) throws SQLException {
		if (unit != null) {
			Dao<DownloadUnit, Long> dowDao = getDbHelper().getDownloadUnitDao();
			QueryBuilder<DownloadUnit, Long> qb = dowDao.queryBuilder();
			qb.where().eq("My_Download_Id", unit.getMyDownloadId()).and()
					.eq("Download_Task_Id", unit.getDownloadTaskId());
			List<DownloadUnit> list = qb.query();
			if (list == null || list.isEmpty()) {
				int sourceId = dowDao.create(unit);
				LogUtil.logError("ISqlImpl", String.valueOf(sourceId));
				return;
			}
		}
	}

	@Override
	public final void saveTask(DownloadTask task) throws SQLException {
		if (task != null) {
			getDbHelper().getDownloadTaskDao().update(task);
		}
	}

	/**
	 * Matches on Url alone and returns the first stored task with that Url, or null when there is
	 * none.
	 */
	@Override
	public final DownloadTask findTask(DownloadTask task) throws SQLException {
		DownloadTask result = null;

		if (task != null) {
			Dao<DownloadTask, Long> downloadTaskDao = getDbHelper().getDownloadTaskDao();
			List<DownloadTask> tasks = downloadTaskDao.queryForEq("Url", task.getUrl());
			if (tasks != null && tasks.size() > 0) {
				result = tasks.get(0);
			}
		}

		return result;
	}

}
