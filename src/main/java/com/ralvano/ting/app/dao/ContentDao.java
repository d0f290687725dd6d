/*
 * Declares the content-side storage operations: save methods that return a long, single-row
 * getters by primitive id, filter-map list and count methods, and min/max sync-timestamp lookups.
 * Filters and orderings are untyped maps, so the implementing class alone decides which keys are
 * honoured, and a misspelt key still compiles. The timestamp lookups return a boxed Long, which
 * leaves null available for an empty result.
 */
package com.ralvano.ting.app.dao;

import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.Label;
import com.ralvano.ting.app.model.ListenCommonFile;
import com.ralvano.ting.app.model.ListenPopular;
import com.ralvano.ting.app.model.PopularLog;
import com.ralvano.ting.app.model.Search;
import com.ralvano.ting.app.model.SearchExp;
import com.ralvano.ting.app.model.SearchedResult;
import com.ralvano.ting.app.model.Topic;
import com.ralvano.ting.app.model.TopicAlbum;
import com.ralvano.ting.app.model.Unit;
import com.ralvano.ting.app.model.UnitArticle;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Local storage of the content tables. Each method is named after the entity it stores, reads or
 * counts.
 */
public interface ContentDao {
	
	public long saveArticle(Article instance) throws SQLException;

	/**
	 * Unlike the other timestamp getters, this one takes a filter map, so the keys passed decide
	 * which rows the maximum covers.
	 */
	public Long getMaxListenFileSyncTimestamp(Map<String, Object> filters) throws SQLException;

	public List<Label> listLabels(Map<String,Object> filters) throws SQLException;

	/**
	 * Takes the same filters, orderBys and fetchNumber as queryMyListens in ListenRecordDaoImpl.
	 * There, each sort key maps to true for ascending, and only a positive fetchNumber applies a
	 * limit.
	 */
	public List<Album> queryAlbums(Map<String,Object> filters, Map<String,Boolean> orderBys, long fetchNumber) throws SQLException;

	public long saveSearchExp(SearchExp instance) throws SQLException ;

	public long saveAlbum(Album instance) throws SQLException;

	public List<TopicAlbum> queryTopicAlbums(Map<String,Object> filters, Map<String,Boolean> orderBys, long fetchNumber) throws SQLException;

	public List<Topic> listTopicsByIds(List<Long> topicIds) throws SQLException;

	/**
	 * Reports success only as a boolean, not how many labels were removed.
	 */
	public boolean deleteLabels(Map<String, Object> filters) throws SQLException;

	public long saveSearchedResult(SearchedResult instance) throws SQLException;

	public List<SearchedResult> listSearchedResults(Map<String,Object> filters) throws SQLException;

	public List<TopicAlbum> listTopicAlbums(Map<String, Object> filters) throws SQLException;

	public long saveLabel(Label instance) throws SQLException;

	public long saveUnit(Unit unit) throws  SQLException;

	public long saveTopicAlbum(TopicAlbum instance) throws SQLException;

	public long saveUnitArticle(UnitArticle instance) throws SQLException;

	public Album getAlbum(long id) throws SQLException;

	/**
	 * Together with getMinSyncTimestampByTopicId, gives the span of stored sync timestamps for one
	 * topic.
	 */
	public Long getMaxSyncTimestampByTopicId(long topicId) throws SQLException;

	public Long getMaxAlbumSyncTimestamp() throws SQLException;

	/**
	 * Returns int while countAlbums returns long, so the two counts need different handling at
	 * call sites.
	 */
	public int countTopicAlbums(Map<String,Object> params) throws SQLException;

	public long saveListenPopular(ListenPopular instance) throws SQLException;

	public List<Unit> listUnits(Map<String, Object> filters) throws SQLException;

	public long countAlbums(Map<String,Object> params) throws SQLException;

	public List<UnitArticle> listUnitArticles(Map<String, Object> filters) throws SQLException;

	public List<ListenPopular> listListenPopulars(Map<String, Object> filters) throws SQLException;

	/**
	 * Album-wide minimum; paired with getMaxAlbumSyncTimestamp, it gives the oldest and newest
	 * album sync points.
	 */
	public Long getMinAlbumSyncTimestamp() throws SQLException;

	public Long getMaxTopicSyncTimestamp() throws SQLException;

	public List<Topic> listTopics(Map<String, Object> filters) throws SQLException;

	public long savePopularLog(PopularLog instance) throws SQLException;

	public long saveListenFile(ListenCommonFile instance) throws SQLException;

	public long saveSearch(Search instance) throws SQLException;

	/**
	 * Scoped to one album id and boxed, so an album with no unit articles can be reported as null.
	 */
	public Long getMaxUnitArticleSyncTimestampByAlbumId(long albumId) throws SQLException;

	public Long getMinSyncTimestampByTopicId(long topicId) throws SQLException;

	public long saveTopic(Topic instance) throws SQLException;

	public Article getArticle(long id) throws SQLException;

	public Unit getUnit(long id) throws SQLException;

	public List<ListenCommonFile> listListenFiles(Map<String,Object> filters) throws SQLException;
	
	public List<SearchExp> listSearchExps(Map<String,Object> filters) throws SQLException;
	
	public List<PopularLog> listPopularLogs(Map<String,Object> filters) throws SQLException;
	
	public List<Search> listSearches(Map<String,Object> filters) throws SQLException;
}
