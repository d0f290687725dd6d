package com.ralvano.ting.app.listen;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.api.RecommendApi;
import com.ralvano.ting.app.dao.AppRecommendDao;
import com.ralvano.ting.app.dao.AppRecommendDaoImpl;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.AppRecommend;
import com.ralvano.ting.app.model.RecommendResult;
import com.ralvano.ting.app.player.PublishStatus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App recommendations: kept in the Recommend table and synced from the server.
 */
public final class RecommendServiceImpl {

	public RecommendServiceImpl() {
	}

	/**
	 * type 1 lists the stored online recommendations; type 2 first fetches the recommendations
	 * changed since the newest stored one from the server and stores them, then lists as type 1.
	 * Any other type gives an empty list.
	 */
	public final List<AppRecommend> listRecommends(AppContext appContext, int type) throws CrashReporter {
		List<AppRecommend> recommends = new ArrayList<AppRecommend>();
		try {
			AppRecommendDao dao = AppRecommendDaoImpl.getInstance(appContext);
			if (type == 2) {
				// remote-fetch
				Map<String, Object> param = new HashMap<String, Object>();
				Long maxSyncTimestamp = dao.getMaxSyncTimestampByStatus(PublishStatus.Online.code);
				if (maxSyncTimestamp != null) {
					param.put("syncTimestamp", maxSyncTimestamp);
				}
				RecommendResult result = RecommendApi.getAppRecommendation(appContext, param);
				for (AppRecommend recommend : result.getRecommendList()) {
					dao.saveAppRecommend(recommend);
				}
			}
			if (type == 1 || type == 2) {
				// database-persistence
				recommends = dao.listAppRecommendsByStatus(PublishStatus.Online.code);
			}
		} catch (SQLException e) {
			throw CrashReporter.unknownError(e);
		}
		return recommends;
	}

	/**
	 * Tells the server that a recommended app was opened for download: id is the recommendation,
	 * sourceId the device, type its callback device type.
	 */
	public final ApiResult reportRecommendCallback(AppContext appContext, Long id, String sourceId, String type) throws CrashReporter {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("id", id);
		param.put("sourceId", sourceId);
		param.put("type", type);
		return RecommendApi.appRecommCallback(appContext, param);
	}
}
