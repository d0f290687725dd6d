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
 * Several method names differ from the types they handle, so go by the signatures. For example,
 * saveAlbum and getAlbum work on Article, while saveListen, getListen and queryListens work on
 * Album.
 */
public interface ContentDao {
	
	public long saveAlbum(Article instance) throws SQLException;

	public Long getMaxSyncTimestampByFilter(Map<String, Object> filters) throws SQLException;

	public List<Label> listMessages(Map<String,Object> filters) throws SQLException;

	public List<Album> queryListens(Map<String,Object> filters, Map<String,Boolean> orderBys, long fetchNumber) throws SQLException;

	public long savePlaylist(SearchExp instance) throws SQLException ;

	public long saveListen(Album instance) throws SQLException;

	/**
	 * Chapters are TopicAlbum rows. Tracks (listTracks, listTracksByIds, saveTrack) are Topic
	 * rows.
	 */
	public List<TopicAlbum> queryChapters(Map<String,Object> filters, Map<String,Boolean> orderBys, long fetchNumber) throws SQLException;

	public List<Topic> listTracksByIds(List<Long> trackIds) throws SQLException;

	public boolean deleteRecords(Map<String, Object> filters) throws SQLException;

	/**
	 * Categories are SearchedResult rows. saveTopic stores a Label, while listTopics returns
	 * ListenCommonFile, the type saveMessage stores.
	 */
	public long saveCategory(SearchedResult instance) throws SQLException;

	public List<SearchedResult> listCategories(Map<String,Object> filters) throws SQLException;

	public List<TopicAlbum> listChapters(Map<String, Object> filters) throws SQLException;

	public long saveTopic(Label instance) throws SQLException;

	/**
	 * Banners are Unit rows, notices UnitArticle, feedbacks ListenPopular, programs PopularLog,
	 * tags Search and playlists SearchExp.
	 */
	public long saveBanner(Unit unit) throws  SQLException;

	public long saveChapter(TopicAlbum instance) throws SQLException;

	public long saveNotice(UnitArticle instance) throws SQLException;

	public Album getListen(long id) throws SQLException;

	public Long getMaxSyncTimestampByAlbumId(long albumId) throws SQLException;

	public Long getMaxId() throws SQLException;

	public int countRecords(Map<String,Object> params) throws SQLException;

	public long saveFeedback(ListenPopular instance) throws SQLException;

	public List<Unit> listBanners(Map<String, Object> filters) throws SQLException;

	public long countAll(Map<String,Object> params) throws SQLException;

	public List<UnitArticle> listNotices(Map<String, Object> filters) throws SQLException;

	public List<ListenPopular> listFeedbacks(Map<String, Object> filters) throws SQLException;

	public Long getMinSyncTimestamp() throws SQLException;

	public Long getMaxSyncTimestamp() throws SQLException;

	public List<Topic> listTracks(Map<String, Object> filters) throws SQLException;

	public long saveProgram(PopularLog instance) throws SQLException;

	public long saveMessage(ListenCommonFile instance) throws SQLException;

	public long saveTag(Search instance) throws SQLException;

	public Long getMaxSyncTimestampByTrackId(long trackId) throws SQLException;

	public Long getMinSyncTimestampByTrackId(long trackId) throws SQLException;

	public long saveTrack(Topic instance) throws SQLException;

	public Article getAlbum(long id) throws SQLException;

	public Unit getBanner(long id) throws SQLException;

	public List<ListenCommonFile> listTopics(Map<String,Object> filters) throws SQLException;
	
	public List<SearchExp> listPlaylists(Map<String,Object> filters) throws SQLException;
	
	public List<PopularLog> listPrograms(Map<String,Object> filters) throws SQLException;
	
	public List<Search> listTags(Map<String,Object> filters) throws SQLException;
}
