/*
 * Contract for storing recommended-app rows and reading them back by an on-status value, with
 * their latest sync timestamp.
 */
package com.ralvano.ting.app.dao;

import com.ralvano.ting.app.model.AppRecommend;

import java.sql.SQLException;
import java.util.List;

public interface AppRecommendDao {
	
	void saveAppRecommend(AppRecommend instance) throws SQLException;
	/**查询软件列表*/
	List<AppRecommend> listAppRecommendsByStatus(String onStatus) throws SQLException;
	Long getMaxSyncTimestampByStatus(String onStatus) throws SQLException;
}
