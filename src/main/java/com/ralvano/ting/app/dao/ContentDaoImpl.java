/*
 * A singleton data-access layer over an ORMLite SQLite helper that saves, looks up, filters,
 * counts and aggregates the app's content records: topics, albums, units, articles, labels, listen
 * files, popularity records and search records. The constructor caches one ORMLite Dao per entity
 * from DBHelper, and every later method works through those cached Daos. Save methods are
 * synchronized and try an update first, inserting only when no row matched. Several entity types
 * give each new row the next negative id below the current minimum. Query methods turn a Map of
 * optional filter keys into an AND-joined WHERE clause, and aggregate helpers read MIN, MAX or
 * COUNT back as raw strings and parse them.
 */
package com.ralvano.ting.app.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.ColumnArg;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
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
import com.ralvano.ting.app.util.AppUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class ContentDaoImpl.
 * 
 */
public final class ContentDaoImpl implements ContentDao {

  /** Unique instance */
  private static ContentDao instance = null;

  /** The dbHelper. */
  private DBHelper dbHelper;

  /** The topic dao. */
  private Dao<Topic, Long> topicDao = null;

  /** The listen common file dao. */
  private Dao<ListenCommonFile, Long> listenCommonFileDao = null;

  /** The label dao. */
  private Dao<Label, Long> labelDao = null;

  /** The album dao. */
  private Dao<Album, Long> albumDao = null;

  /** The unit dao. */
  private Dao<Unit, Long> unitDao = null;

  /** The topic album dao. */
  private Dao<TopicAlbum, Long> topicAlbumDao = null;

  /** The unit article dao. */
  private Dao<UnitArticle, Long> unitArticleDao = null;

  /** The article dao. */
  private Dao<Article, Long> articleDao = null;

  /** The listen popular dao. */
  private Dao<ListenPopular, Long> listenPopularDao = null;

  /** The popular log dao. */
  private Dao<PopularLog, Long> popularLogDao = null;
  
  /** The search dao. */
  private Dao<Search, Long> searchDao = null;

  /** The search exp dao. */
  private Dao<SearchExp, Long> searchExpDao = null;

  /** The searched result dao. */
  private Dao<SearchedResult, Long> searchedResultDao = null;  

  /**
   * instantiates a new ContentDaoImpl and all required DAO.
   * 
   * @param context android context.
   * @throws SQLException exception
   */
  private ContentDaoImpl(final Context context) throws SQLException {
    // Each Dao is fetched once here and kept in a field that the other methods reuse, so adding an
    // entity table needs both a new field and a new line in this constructor. The helper must be
    // obtained first because every getter below is called on it.
    dbHelper = OpenHelperManager.getHelper(context, DBHelper.class);
    topicDao = dbHelper.getTopicDao();
    albumDao = dbHelper.getAlbumDao();
    unitDao = dbHelper.getUnitDao();
    topicAlbumDao = dbHelper.getTopicAlbumDao();
    listenCommonFileDao = dbHelper.getListenCommonFileDao();
    labelDao = dbHelper.getLabelDao();
    unitArticleDao = dbHelper.getUnitArticleDao();
    articleDao = dbHelper.getArticleDao();
    listenPopularDao = dbHelper.getListenPopularDao();
    popularLogDao = dbHelper.getPopularLogDao();
    searchDao = dbHelper.getSearchDao();
    searchExpDao = dbHelper.getSearchExpDao();
    searchedResultDao = dbHelper.getSearchedResultDao();
  }

  /**
   * Gets the single instance of ContentDaoImpl.
   * 
   * @param context the context
   * @return single instance of ContentDaoImpl
   * @throws SQLException the sql exception
   */
  public static ContentDao getInstance(final Context context) throws SQLException {
    // Creation is lazy. The first call builds the instance from its context, and every later call
    // returns that same object, so the context passed on later calls is not used. If the
    // constructor throws SQLException, instance stays null and the next call tries again.
    if (instance == null) {
      instance = new ContentDaoImpl(context);
    }
    return instance;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized long saveAlbum(final Album album) throws SQLException {
    // The update comes first, so an existing row is overwritten in place. Only when nothing
    // matched is the record inserted, and the id is then taken from the object createIfNotExists
    // returns. Unlike savePopularLog, the caller's id is kept and not replaced by a negative one.
    int rowNum = albumDao.update(album);
    // id starts as the caller's value, and that value is returned unchanged whenever update
    // touched at least one row.
    long id = album.getId();
    // update reports zero rows when no stored Album has this id. createIfNotExists then looks the
    // id up and inserts the record only if it is still absent.
    if (rowNum <= 0) {
      Album newAlbum = albumDao.createIfNotExists(album);
      id = newAlbum.getId();
    }
    return id;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized long savePopularLog(final PopularLog popularLog) throws SQLException {
    // Negative-id save: the record is updated by id first. If that touched a row while the id is
    // 0, the row keyed 0 is removed and the object is treated as new, so no record stays stored
    // under id 0.
    int rowNum = popularLogDao.update(popularLog);
    long id = popularLog.getId();
    if (rowNum > 0 && id == 0) {
      popularLogDao.deleteById(0L);
      rowNum = 0;
    }
    // This branch handles both a fresh record and one whose id matched nothing. In either case the
    // caller's id is discarded and a new negative one is allocated below.
    if (rowNum <= 0) {
      // new records get the next free negative id
      QueryBuilder<PopularLog, Long> queryBuilder = popularLogDao.queryBuilder();
      // Only rows with an Id below 0 take part in the MIN, so positive ids stored by other saves
      // never shift the allocation.
      queryBuilder.where().lt("Id", 0);
      queryBuilder.selectRaw("MIN(Id) as Id");
      GenericRawResults<String[]> rawResults = 
        popularLogDao.queryRaw(queryBuilder.prepareStatementString());

      List<String[]> results = rawResults.getResults();
      long minId = 0L;
      // MIN over an empty set still yields one row, but its value is blank. In that case minId
      // stays 0 and the first new id is -1. Example: with stored ids -1 and -4, MIN returns -4 and
      // the new record gets -5.
      if (results != null && results.size() > 0) {
        String minString = results.get(0)[0];
        if (AppUtils.isNotBlank(minString)) {
          minId = Long.valueOf(minString);
        }
      }
      // The raw results are closed after the single value has been read and before the insert
      // runs.
      rawResults.close();
      // The passed object is changed in place, so even a positive id that update did not match
      // becomes negative. A deleted id comes back only when it was the minimum: with -1, -2 and -3
      // stored and -3 deleted, the next id is -3 again.
      popularLog.setId(minId - 1);
      // minId - 1 is below every stored negative id, so createIfNotExists finds no row and
      // inserts. The id of the object it returns is what the caller gets.
      PopularLog newPopularLog = popularLogDao.createIfNotExists(popularLog);
      id = newPopularLog.getId();
    }
    return id;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized long saveSearch(final Search search) throws SQLException {
    // Same update-or-insert rule and negative-id allocation as savePopularLog. deleteById is
    // reached only when id is 0, so it removes the row keyed 0.
    int rowNum = searchDao.update(search);
    // For an existing Search the positive-or-negative id read here is returned as is once update
    // has matched it.
    long id = search.getId();
    if (rowNum > 0 && id == 0) {
      searchDao.deleteById(id);
      rowNum = 0;
    }
    if (rowNum <= 0) {
      // new records get the next free negative id
      QueryBuilder<Search, Long> queryBuilder = searchDao.queryBuilder();
      queryBuilder.where().lt("Id", 0);
      queryBuilder.selectRaw("MIN(Id) as Id");
      GenericRawResults<String[]> rawResults = 
        searchDao.queryRaw(queryBuilder.prepareStatementString());

      List<String[]> results = rawResults.getResults();
      long minId = 0L;
      // The results list is checked for null and emptiness before index 0 is read, so a missing
      // row also leaves minId at 0.
      if (results != null && results.size() > 0) {
        String minString = results.get(0)[0];
        if (AppUtils.isNotBlank(minString)) {
          minId = Long.valueOf(minString);
        }
      }
      rawResults.close();
      // Example: if the lowest stored Search id is -7, this sets the id to -8, and the insert
      // below stores it under -8.
      search.setId(minId - 1);
      Search newSearch = searchDao.createIfNotExists(search);
      id = newSearch.getId();
    }
    return id;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized long saveSearchExp(final SearchExp searchExp) throws SQLException {
    // Same update-or-insert rule and negative-id allocation as savePopularLog; only a row keyed 0
    // is ever deleted.
    int rowNum = searchExpDao.update(searchExp);
    // The id read here is the return value whenever the update succeeded with a non-zero id.
    long id = searchExp.getId();
    if (rowNum > 0 && id == 0) {
      searchExpDao.deleteById(id);
      rowNum = 0;
    }
    if (rowNum <= 0) {
      // new records get the next free negative id
      QueryBuilder<SearchExp, Long> queryBuilder = searchExpDao.queryBuilder();
      queryBuilder.where().lt("Id", 0);
      queryBuilder.selectRaw("MIN(Id) as Id");
      GenericRawResults<String[]> rawResults = 
        searchExpDao.queryRaw(queryBuilder.prepareStatementString());

      List<String[]> results = rawResults.getResults();
      long minId = 0L;
      if (results != null && results.size() > 0) {
        String minString = results.get(0)[0];
        if (AppUtils.isNotBlank(minString)) {
          minId = Long.valueOf(minString);
        }
      }
      rawResults.close();
      // The SearchExp passed in keeps the allocated negative id after the call, matching the
      // returned value.
      searchExp.setId(minId - 1);
      SearchExp newSearchExp = searchExpDao.createIfNotExists(searchExp);
      id = newSearchExp.getId();
    }
    return id;
  }  

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized long saveSearchedResult(final SearchedResult searchedResult)
      throws SQLException {
    // Same update-or-insert rule and negative-id allocation as savePopularLog; only a row keyed 0
    // is ever deleted.
    int rowNum = searchedResultDao.update(searchedResult);
    // Same flow as saveSearch, applied to the SearchedResult table with its own negative-id
    // sequence.
    long id = searchedResult.getId();
    if (rowNum > 0 && id == 0) {
      searchedResultDao.deleteById(id);
      rowNum = 0;
    }
    if (rowNum <= 0) {
      // new records get the next free negative id
      QueryBuilder<SearchedResult, Long> queryBuilder = searchedResultDao.queryBuilder();
      queryBuilder.where().lt("Id", 0);
      queryBuilder.selectRaw("MIN(Id) as Id");
      GenericRawResults<String[]> rawResults = 
        searchedResultDao.queryRaw(queryBuilder.prepareStatementString());

      List<String[]> results = rawResults.getResults();
      long minId = 0L;
      if (results != null && results.size() > 0) {
        String minString = results.get(0)[0];
        if (AppUtils.isNotBlank(minString)) {
          minId = Long.valueOf(minString);
        }
      }
      rawResults.close();
      // The sequence is per table, so a SearchedResult and a Search saved one after the other can
      // both receive -1.
      searchedResult.setId(minId - 1);
      SearchedResult newSearchedResult = searchedResultDao.createIfNotExists(searchedResult);
      id = newSearchedResult.getId();
    }
    return id;
  }  

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized long saveTopic(final Topic topic) throws SQLException {
    // Same update-then-insert rule as saveAlbum; the caller's id is kept.
    int rowNum = topicDao.update(topic);
    // A Topic keeps its own positive or negative id; no negative allocation happens for this
    // entity.
    long id = topic.getId();
    if (rowNum <= 0) {
      Topic newTopic = topicDao.createIfNotExists(topic);
      // The returned id comes from the object createIfNotExists hands back, which is the stored
      // row if one appeared under this id.
      id = newTopic.getId();
    }
    return id;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized long saveTopicAlbum(final TopicAlbum topicAlbum) throws SQLException {
    // Same update-or-insert rule and negative-id allocation as savePopularLog.
    int rowNum = topicAlbumDao.update(topicAlbum);
    // TopicAlbum rows use the negative-id allocation, so link records created on the device stay
    // below zero.
    long id = topicAlbum.getId();
    if (rowNum > 0 && id == 0) {
      topicAlbumDao.deleteById(0L);
      rowNum = 0;
    }
    if (rowNum <= 0) {
      // new records get the next free negative id
      QueryBuilder<TopicAlbum, Long> queryBuilder = topicAlbumDao.queryBuilder();
      queryBuilder.where().lt("Id", 0);
      queryBuilder.selectRaw("MIN(Id) as Id");
      GenericRawResults<String[]> rawResults = 
        topicAlbumDao.queryRaw(queryBuilder.prepareStatementString());

      List<String[]> results = rawResults.getResults();
      long minId = 0L;
      if (results != null && results.size() > 0) {
        String minString = results.get(0)[0];
        if (AppUtils.isNotBlank(minString)) {
          minId = Long.valueOf(minString);
        }
      }
      rawResults.close();
      // Example: with no negative TopicAlbum ids stored yet, MIN is blank, minId stays 0 and this
      // link gets -1.
      topicAlbum.setId(minId - 1);
      TopicAlbum newTopicAlbum = topicAlbumDao.createIfNotExists(topicAlbum);
      id = newTopicAlbum.getId();
    }
    return id;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized long saveUnit(final Unit unit) throws SQLException {
    // Same update-then-insert rule as saveAlbum; the caller's id is kept.
    int rowNum = unitDao.update(unit);
    // Units keep the caller's id exactly like albums and topics.
    long id = unit.getId();
    if (rowNum <= 0) {
      Unit newUnit = unitDao.createIfNotExists(unit);
      id = newUnit.getId();
    }
    return id;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized long saveUnitArticle(final UnitArticle unitArticle) throws SQLException {
    // Same update-or-insert rule and negative-id allocation as savePopularLog.
    int rowNum = unitArticleDao.update(unitArticle);
    // UnitArticle link rows follow the same negative sequence as TopicAlbum, kept separately in
    // their own table.
    long id = unitArticle.getId();
    if (rowNum > 0 && id == 0) {
      unitArticleDao.deleteById(0L);
      rowNum = 0;
    }
    if (rowNum <= 0) {
      // new records get the next free negative id
      QueryBuilder<UnitArticle, Long> queryBuilder = unitArticleDao.queryBuilder();
      queryBuilder.where().lt("Id", 0);
      queryBuilder.selectRaw("MIN(Id) as Id");
      GenericRawResults<String[]> rawResults = 
        unitArticleDao.queryRaw(queryBuilder.prepareStatementString());

      List<String[]> results = rawResults.getResults();
      long minId = 0L;
      if (results != null && results.size() > 0) {
        String minString = results.get(0)[0];
        if (AppUtils.isNotBlank(minString)) {
          minId = Long.valueOf(minString);
        }
      }
      rawResults.close();
      // The allocation reads and writes inside one synchronized method, so two saves on this
      // singleton cannot both pick the same MIN - 1.
      unitArticle.setId(minId - 1);
      UnitArticle newUnitArticle = unitArticleDao.createIfNotExists(unitArticle);
      id = newUnitArticle.getId();
    }
    return id;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized long saveArticle(final Article article) throws SQLException {
    // Same update-then-insert rule as saveAlbum; the caller's id is kept.
    int rowNum = articleDao.update(article);
    // Articles keep the caller's id; only a zero-row update leads to an insert.
    long id = article.getId();
    if (rowNum <= 0) {
      Article newArticle = articleDao.createIfNotExists(article);
      id = newArticle.getId();
    }
    return id;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized long saveLabel(final Label label) throws SQLException {
    // Same update-then-insert rule as saveAlbum; the caller's id is kept.
    int rowNum = labelDao.update(label);
    // Labels keep the caller's id; deleteLabels is the only method that removes them.
    long id = label.getId();
    if (rowNum <= 0) {
      Label newLabel = labelDao.createIfNotExists(label);
      id = newLabel.getId();
    }
    return id;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized long saveListenFile(final ListenCommonFile listenFile) throws SQLException {
    // Same update-then-insert rule as saveAlbum; the caller's id is kept.
    int rowNum = listenCommonFileDao.update(listenFile);
    // Listen files keep the caller's id and are read back through listListenFiles and
    // getMaxListenFileSyncTimestamp.
    long id = listenFile.getId();
    if (rowNum <= 0) {
      ListenCommonFile newListenFile = listenCommonFileDao.createIfNotExists(listenFile);
      id = newListenFile.getId();
    }
    return id;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized long saveListenPopular(final ListenPopular listenPopular) throws SQLException {
    // Same update-or-insert rule and negative-id allocation as savePopularLog.
    int rowNum = listenPopularDao.update(listenPopular);
    // ListenPopular rows use the negative-id allocation like PopularLog.
    long id = listenPopular.getId();
    if (rowNum > 0 && id == 0) {
      listenPopularDao.deleteById(0L);
      rowNum = 0;
    }
    if (rowNum <= 0) {
      // new records get the next free negative id
      QueryBuilder<ListenPopular, Long> queryBuilder = listenPopularDao.queryBuilder();
      queryBuilder.where().lt("Id", 0);
      queryBuilder.selectRaw("MIN(Id) as Id");
      GenericRawResults<String[]> rawResults = 
        listenPopularDao.queryRaw(queryBuilder.prepareStatementString());

      List<String[]> results = rawResults.getResults();
      long minId = 0L;
      if (results != null && results.size() > 0) {
        String minString = results.get(0)[0];
        if (AppUtils.isNotBlank(minString)) {
          minId = Long.valueOf(minString);
        }
      }
      rawResults.close();
      // Example: stored ids -2 and -3 give MIN -3, so this record is stored as -4.
      listenPopular.setId(minId - 1);
      ListenPopular newListenPopular = listenPopularDao.createIfNotExists(listenPopular);
      id = newListenPopular.getId();
    }
    return id;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public Album getAlbum(final long id) throws SQLException {
    // This read is not synchronized; it runs directly against the Dao.
    Album album = albumDao.queryForId(id);
    // A missing id yields a new, unsaved Album instead of null, so this method never returns null.
    if (album == null) {
      return new Album();
    } else {
      return album;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Long getMaxTopicSyncTimestamp() throws SQLException {
    Long maxSyncTimestamp = null;
    
    StringBuilder rawSql = new StringBuilder();
    // Hand-written SQL spanning the whole Topic table with no filter; MAX ignores rows whose
    // Sync_Timestamp is null.
    rawSql.append("select MAX(Sync_Timestamp)");
    rawSql.append(" as Max_Sync_Timestamp from Topic");
    GenericRawResults<String[]> rawResults = 
      topicDao.queryRaw(rawSql.toString());
    
    List<String[]> results = rawResults.getResults();
    // The aggregate comes back as one row. When its value is blank, because there are no rows or
    // no timestamps, the method returns null. Otherwise the text is parsed as a long.
    if (results != null && results.size() > 0) {
      String maxSyncTimestampStr = results.get(0)[0];
      if (AppUtils.isNotBlank(maxSyncTimestampStr)) {
        maxSyncTimestamp = Long.valueOf(maxSyncTimestampStr);
      }
    }
    rawResults.close();
    return maxSyncTimestamp;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<Topic> listTopicsByIds(final List<Long> ids) throws SQLException {
    // All Topics whose Id appears in ids, in whatever order the database returns them.
    List<Topic> topicList = topicDao.query(topicDao.queryBuilder().where().in("Id", ids).prepare());
    // A null result is swapped for an empty list, so callers can iterate without a null check.
    if (topicList == null) {
      return new ArrayList<Topic>();
    }
    return topicList;
  }
  
  /**
   * {@inheritDoc} 
   */
  @Override
  public List<Topic> listTopics(final Map<String, Object> queryFilter) throws SQLException {
    QueryBuilder<Topic, Long> queryBuilder = topicDao.queryBuilder();
    Where<Topic, Long> where = queryBuilder.where();
    // isReady records whether a condition already exists, so and() is placed only between two
    // conditions. Example: both keys give Is_Active = ? AND Id IN (...), and topicIds alone gives
    // just Id IN (...).
    boolean isReady = false;
    if (queryFilter.containsKey("isActive")) {
      where.eq("Is_Active", queryFilter.get("isActive"));
      isReady = true;
    }
    if (queryFilter.containsKey("topicIds")) {
      if (isReady) {
        where.and();
      }
      @SuppressWarnings("unchecked")
      List<Long> topicIds = (List<Long>) queryFilter.get("topicIds");
      where.in("Id", topicIds);
    }
    // The result depends on which of the two keys, isActive and topicIds, are present; other keys
    // in the map are ignored.
    return queryBuilder.query();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public List<TopicAlbum> queryTopicAlbums(final Map<String, Object> queryFilter,
      final Map<String, Boolean> sortMap, final long limitSize) throws SQLException {
    QueryBuilder<TopicAlbum, Long> topicAlbumQueryBuilder = topicAlbumDao.queryBuilder();
    Where<TopicAlbum, Long> topicAlbumWhere = topicAlbumQueryBuilder.where();
    // Each of the filter keys below adds one condition in a fixed order, and and() joins it to any
    // earlier one.
    boolean isReady = false;
    if (queryFilter.containsKey("isActive")) {
      topicAlbumWhere.eq("Is_Active", queryFilter.get("isActive"));
      isReady = true;
    }
    if (queryFilter.containsKey("topicId")) {
      if (isReady) {
        topicAlbumWhere.and();
      }
      // topicId restricts to one topic; combined with albumId it selects the link between one
      // topic and one album.
      topicAlbumWhere.eq("Topic_Id", queryFilter.get("topicId"));
      isReady = true;
    }
    if (queryFilter.containsKey("albumId")) {
      if (isReady) {
        topicAlbumWhere.and();
      }
      topicAlbumWhere.eq("Album_Id", queryFilter.get("albumId"));
      isReady = true;
    }
    if (queryFilter.containsKey("fromSyncTimestamp")) {
      if (isReady) {
        topicAlbumWhere.and();
      }
      // fromSyncTimestamp and toSyncTimestamp bound Sync_Timestamp inclusively on both ends, so
      // equal values give an exact match.
      topicAlbumWhere.ge("Sync_Timestamp", queryFilter.get("fromSyncTimestamp"));
      isReady = true;
    }
    if (queryFilter.containsKey("toSyncTimestamp")) {
      if (isReady) {
        topicAlbumWhere.and();
      }
      topicAlbumWhere.le("Sync_Timestamp", queryFilter.get("toSyncTimestamp"));
      isReady = true;
    }
    if (queryFilter.containsKey("excludeAlbumIds")) {
      if (isReady) {
        topicAlbumWhere.and();
      }
      @SuppressWarnings("unchecked")
      List<Long> excludeAlbumList = (List<Long>) queryFilter.get("excludeAlbumIds");
      // excludeAlbumIds removes listed albums with NOT IN and can be combined with albumIds below.
      topicAlbumWhere.notIn("Album_Id", excludeAlbumList);
      isReady = true;
    }
    if (queryFilter.containsKey("albumIds")) {
      if (isReady) {
        topicAlbumWhere.and();
      }
      @SuppressWarnings("unchecked")
      List<Long> albumIds = (List<Long>) queryFilter.get("albumIds");
      // albumIds is the last possible clause, so isReady is not updated after it.
      topicAlbumWhere.in("Album_Id", albumIds);
    }
    if (sortMap != null && !sortMap.isEmpty()) {
      // Sorts are applied in the map's iteration order, so the first key is the primary sort. A
      // LinkedHashMap, as listTopicAlbums uses, keeps insertion order.
      for (String sortField : sortMap.keySet()) {
        String propertyName = sortField;
        // Only id, lastUpdatedStamp and syncTimestamp are mapped to column names; any other key is
        // passed to orderBy unchanged as a column name.
        if (sortField.equals("id")) {
          propertyName = "Id";
        } else if (sortField.equals("lastUpdatedStamp")) {
          propertyName = "Last_Updated_Stamp";
        } else if (sortField.equals("syncTimestamp")) {
          propertyName = "Sync_Timestamp";
        }
        Boolean ascend = sortMap.get(sortField);
        // Example: a sort map of syncTimestamp to false and then id to true gives ORDER BY
        // Sync_Timestamp DESC, Id ASC.
        topicAlbumQueryBuilder = topicAlbumQueryBuilder.orderBy(propertyName, ascend);
      }
    }
    // A limitSize of 0 or less means no LIMIT; listTopicAlbums relies on this by passing 0.
    if (limitSize > 0) {
      // Example: isActive true, topicId 5 and a limit of 20 give WHERE Is_Active = ? AND Topic_Id
      // = ? with LIMIT 20 over the ordered rows.
      topicAlbumQueryBuilder = topicAlbumQueryBuilder.limit(limitSize);
    }
    // A second builder on Album carries the album-side filters into the join.
    QueryBuilder<Album, Long> queryBuilder = albumDao.queryBuilder();
    Where<Album, Long> where = queryBuilder.where();
    where.eq("Id", new ColumnArg("Album", "Id"));
    // The Id clause is always present on this builder, so onStatus and albumType are always
    // preceded by and() without an isReady check.
    if (queryFilter.containsKey("onStatus")) {
      where.and();
      where.eq("On_Status", queryFilter.get("onStatus"));
    }
    if (queryFilter.containsKey("albumType")) {
      where.and();
      where.eq("Album_Type", queryFilter.get("albumType"));
    }
    // leftJoin attaches the Album builder, together with its conditions, to the TopicAlbum query.
    // Only TopicAlbum objects are returned.
    List<TopicAlbum> topicAlbumList =
        topicAlbumQueryBuilder.leftJoin(queryBuilder).query();
    return topicAlbumList;
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public Long getMaxAlbumSyncTimestamp() throws SQLException {
    Long maxSyncTimestamp = null;
    QueryBuilder<Album, Long> queryBuilder = albumDao.queryBuilder();
    // Spans every Album row with no filter; the result is null under the same rule as
    // getMaxTopicSyncTimestamp.
    queryBuilder.selectRaw("MAX(Sync_Timestamp) as Max_Sync_Timestamp");
    GenericRawResults<String[]> rawResults =
      albumDao.queryRaw(queryBuilder.prepareStatementString());
    // Same blank-to-null parsing as getMaxTopicSyncTimestamp, read from the single aggregate row.
    List<String[]> results = rawResults.getResults();
    if (results != null && results.size() > 0) { 
      String maxSyncTimestampStr = results.get(0)[0];
      if (AppUtils.isNotBlank(maxSyncTimestampStr)) {
        maxSyncTimestamp = Long.valueOf(maxSyncTimestampStr);
      }
    }
    rawResults.close();
    return maxSyncTimestamp;
  }  

  /**
   * Latest Sync_Timestamp among the TopicAlbum rows of one topic. It is null when the topic has no
   * rows or only null timestamps.
   */
  @Override
  public Long getMaxSyncTimestampByTopicId(final long topicId) throws SQLException {
    Long maxSyncTimestamp = null;
    QueryBuilder<TopicAlbum, Long> queryBuilder = topicAlbumDao.queryBuilder();
    Where<TopicAlbum, Long> where = queryBuilder.where();
    where.eq("Topic_Id", topicId);
    // selectRaw replaces the selected columns, so the raw query returns just the aggregate in
    // column 0.
    queryBuilder.selectRaw("Max(Sync_Timestamp) as Max_Sync_Timestamp");
    GenericRawResults<String[]> rawResults =
      topicAlbumDao.queryRaw(queryBuilder.prepareStatementString());
    List<String[]> results = rawResults.getResults();
    if (results != null && results.size() > 0) { 
      String timestamp = results.get(0)[0];
      if (AppUtils.isNotBlank(timestamp)) {
        maxSyncTimestamp = Long.valueOf(timestamp);
      }
    }
    rawResults.close();
    return maxSyncTimestamp;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<TopicAlbum> listTopicAlbums(final Map<String, Object> queryFilter)
  throws SQLException {
    // A LinkedHashMap keeps the single sort entry in a fixed order for the loop in
    // queryTopicAlbums.
    Map<String, Boolean> sortMap = new LinkedHashMap<String, Boolean>();
    // The single ascending Id sort is the only ORDER BY, and limit 0 returns every matching
    // topic album.
    sortMap.put("id", Boolean.TRUE);
    return queryTopicAlbums(queryFilter, sortMap, 0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<Album> queryAlbums(final Map<String, Object> queryFilter,
      final Map<String, Boolean> sortMap, final long limitSize)
      throws SQLException {
    QueryBuilder<Album, Long> queryBuilder = albumDao.queryBuilder();
    Where<Album, Long> where = queryBuilder.where();
    // This uses the same isReady chaining as the other filtered queries; countAlbums repeats these
    // keys so that count and list agree.
    boolean isReady = false;
    if (queryFilter.containsKey("isActive")) {
      where.eq("Is_Active", queryFilter.get("isActive"));
      isReady = true;
    }
    if (queryFilter.containsKey("onStatus")) {
      if (isReady) {
        where.and();
      }
      where.eq("On_Status", queryFilter.get("onStatus"));
      isReady = true;
    }
    if (queryFilter.containsKey("albumType")) {
      if (isReady) {
        where.and();
      }
      where.eq("Album_Type", queryFilter.get("albumType"));
      isReady = true;
    }
    // syncTimestampIsNull selects by presence: true gives Sync_Timestamp IS NULL and false gives
    // IS NOT NULL.
    if (queryFilter.containsKey("syncTimestampIsNull")) {
      if (isReady) {
        where.and();
      }
      Boolean syncTimestampIsNull = (Boolean) queryFilter.get("syncTimestampIsNull");
      if (syncTimestampIsNull) {
        where.isNull("Sync_Timestamp");
      } else {
        where.isNotNull("Sync_Timestamp");
      }
      isReady = true;
    }
    // albumIds matches the Album's own Id column here, not an Album_Id foreign key.
    if (queryFilter.containsKey("albumIds")) {
      if (isReady) {
        where.and();
      }
      @SuppressWarnings("unchecked")
      List<Long> albumIds = (List<Long>) queryFilter.get("albumIds");
      where.in("Id", albumIds);
    }
    if (sortMap != null && !sortMap.isEmpty()) {
      for (String sortField : sortMap.keySet()) {
        String propertyName = sortField;
        // Unlike queryTopicAlbums, syncTimestamp is not mapped here, so that key reaches orderBy as
        // written.
        if (sortField.equals("id")) {
          propertyName = "Id";
        } else if (sortField.equals("lastUpdatedStamp")) {
          propertyName = "Last_Updated_Stamp";
        }
        Boolean ascend = sortMap.get(sortField);
        queryBuilder = queryBuilder.orderBy(propertyName, ascend);
      }
    }
    // As in queryTopicAlbums, a limitSize of 0 or less returns every matching album.
    if (limitSize > 0) {
      queryBuilder = queryBuilder.limit(limitSize);
    }
    List<Album> albumList = queryBuilder.query();
    return albumList;
  }  

  /**
   * {@inheritDoc}
   */
  @Override
  public int countTopicAlbums(final Map<String, Object> queryFilter) throws SQLException {
    // count stays 0 when the aggregate comes back blank.
    int count = 0;
    // The filter keys match queryTopicAlbums except albumId, which this count does not read.
    QueryBuilder<TopicAlbum, Long> queryBuilder = topicAlbumDao.queryBuilder();
    Where<TopicAlbum, Long> where = queryBuilder.where();
    boolean isReady = false;
    if (queryFilter.containsKey("isActive")) {
      where.eq("Is_Active", queryFilter.get("isActive"));
      isReady = true;
    }
    if (queryFilter.containsKey("topicId")) {
      if (isReady) {
        where.and();
      }
      where.eq("Topic_Id", queryFilter.get("topicId"));
      isReady = true;
    }
    if (queryFilter.containsKey("fromSyncTimestamp")) {
      if (isReady) {
        where.and();
      }
      where.ge("Sync_Timestamp", queryFilter.get("fromSyncTimestamp"));
      isReady = true;
    }
    if (queryFilter.containsKey("toSyncTimestamp")) {
      if (isReady) {
        where.and();
      }
      where.le("Sync_Timestamp", queryFilter.get("toSyncTimestamp"));
      isReady = true;      
    }
    if (queryFilter.containsKey("excludeAlbumIds")) {
      if (isReady) {
        where.and();
      }
      @SuppressWarnings("unchecked")
      List<Long> excludeAlbumList = (List<Long>) queryFilter.get("excludeAlbumIds");
      where.notIn("Album_Id", excludeAlbumList);
      isReady = true;
    }
    if (queryFilter.containsKey("albumIds")) {
      if (isReady) {
        where.and();
      }
      @SuppressWarnings("unchecked")
      List<Long> albumIds = (List<Long>) queryFilter.get("albumIds");
      where.in("Album_Id", albumIds);
    }
    // Count(*) replaces the selected columns, so the joined query yields one row holding the
    // number.
    queryBuilder.selectRaw("Count(*) as CountNumber");
    QueryBuilder<Album, Long> subQueryBuilder = albumDao.queryBuilder();
    Where<Album, Long> subWhere = subQueryBuilder.where();
    // This uses the same Album join condition and optional onStatus and albumType clauses as
    // queryTopicAlbums. Unlike queryTopicAlbums, this count has no albumId filter.
    subWhere.eq("Id", new ColumnArg("Album", "Id"));
    if (queryFilter.containsKey("onStatus")) {
      subWhere.and();
      subWhere.eq("On_Status", queryFilter.get("onStatus"));
    }
    if (queryFilter.containsKey("albumType")) {
      subWhere.and();
      subWhere.eq("Album_Type", queryFilter.get("albumType"));
    }
    // leftJoin combines the TopicAlbum filters with the Album conditions, and the joined statement
    // is then run as raw SQL.
    QueryBuilder<TopicAlbum, Long> countQueryBuilder = queryBuilder.leftJoin(subQueryBuilder);
    String countSql = countQueryBuilder.prepareStatementString();
    GenericRawResults<String[]> rawResults = topicAlbumDao.queryRaw(countSql);
    List<String[]> results = rawResults.getResults();
    if (results != null && results.size() > 0) { 
      String countStr = results.get(0)[0];
      if (AppUtils.isNotBlank(countStr)) {
        // The count is parsed as an int, unlike countAlbums, which parses a long.
        count = Integer.valueOf(countStr);
      }
    }
    rawResults.close();
    return count;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Long getMinAlbumSyncTimestamp() throws SQLException {
    Long minSyncTimestamp = null;
    QueryBuilder<Album, Long> queryBuilder = albumDao.queryBuilder();
    // Earliest Sync_Timestamp across all albums, with no filter. It is null when nothing is
    // stored.
    queryBuilder.selectRaw("MIN(Sync_Timestamp) as Min_Sync_Timestamp");
    GenericRawResults<String[]> rawResults =
      albumDao.queryRaw(queryBuilder.prepareStatementString());
    List<String[]> results = rawResults.getResults();
    if (results != null && results.size() > 0) { 
      String minSyncTimestampStr = results.get(0)[0];
      if (AppUtils.isNotBlank(minSyncTimestampStr)) {
        minSyncTimestamp = Long.valueOf(minSyncTimestampStr);
      }
    } 
    rawResults.close();
    return minSyncTimestamp;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Long getMinSyncTimestampByTopicId(final long topicId) throws SQLException {
    Long minSyncTimestamp = null;
    QueryBuilder<TopicAlbum, Long> queryBuilder = topicAlbumDao.queryBuilder();
    Where<TopicAlbum, Long> where = queryBuilder.where();
    where.eq("Topic_Id", topicId);
    // Earliest Sync_Timestamp among one topic's TopicAlbum rows, the lower counterpart of
    // getMaxSyncTimestampByTopicId.
    queryBuilder.selectRaw("MIN(Sync_Timestamp) as Min_Sync_Timestamp");
    GenericRawResults<String[]> rawResults =
      topicAlbumDao.queryRaw(queryBuilder.prepareStatementString());
    List<String[]> results = rawResults.getResults();
    if (results != null && results.size() > 0) { 
      String minSyncTimestampStr = results.get(0)[0];
      if (AppUtils.isNotBlank(minSyncTimestampStr)) {
        minSyncTimestamp = Long.valueOf(minSyncTimestampStr);
      }
    }
    rawResults.close();
    return minSyncTimestamp;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Unit getUnit(final long id) throws SQLException {
    // Unlike getAlbum and getArticle, this returns null when no Unit has the id. It reads the DAO
    // from dbHelper instead of the unitDao field.
    Unit unit = dbHelper.getUnitDao().queryForId(id);
    return unit;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<ListenCommonFile> listListenFiles(final Map<String, Object> queryFilter) throws SQLException {
    QueryBuilder<ListenCommonFile, Long> queryBuilder = listenCommonFileDao.queryBuilder();
    Where<ListenCommonFile, Long> where = queryBuilder.where();
    // Up to five keys are chained here: isActive, topicId, albumId, articleId and attachFileType.
    boolean isReady = false;
    if (queryFilter.containsKey("isActive")) {
      where.eq("Is_Active", queryFilter.get("isActive"));
      isReady = true;
    }
    if (queryFilter.containsKey("topicId")) {
      if (isReady) {
        where.and();
      }
      where.eq("Topic_Id", queryFilter.get("topicId"));
      isReady = true;
    }
    if (queryFilter.containsKey("albumId")) {
      if (isReady) {
        where.and();
      }
      where.eq("Album_Id", queryFilter.get("albumId"));
      isReady = true;
    }
    if (queryFilter.containsKey("articleId")) {
      if (isReady) {
        where.and();
      }
      where.eq("Article_Id", queryFilter.get("articleId"));
      isReady = true;
    }
    // attachFileType is the last clause, so isReady is not set after it.
    if (queryFilter.containsKey("attachFileType")) {
      if (isReady) {
        where.and();
      }
      where.eq("Attach_File_Type", queryFilter.get("attachFileType"));
    }
    List<ListenCommonFile> listenFileList = queryBuilder.query();
    return listenFileList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Long getMaxUnitArticleSyncTimestampByAlbumId(final long albumId) throws SQLException {
    Long maxSyncTimestamp = null;
    // A two-step lookup: first the album's units are collected, then the newest UnitArticle
    // timestamp among those units is taken.
    Map<String, Object> queryFilter = new HashMap<String, Object>();
    queryFilter.put("albumId", albumId);
    List<Unit> unitList = listUnits(queryFilter);
    List<Long> unitIdList = new ArrayList<Long>();
    // Example: if the album has units 7 and 9, the next query becomes Unit_Id IN (7, 9).
    for (Unit unit : unitList) {
      unitIdList.add(unit.getId());
    }
    QueryBuilder<UnitArticle, Long> queryBuilder = unitArticleDao.queryBuilder();
    Where<UnitArticle, Long> where = queryBuilder.where();
    where.in("Unit_Id", unitIdList);
    // The MAX covers every UnitArticle of those units with no isActive filter. It is null when
    // none has a timestamp.
    queryBuilder.selectRaw("MAX(Sync_Timestamp) as Max_Sync_Timestamp");
    GenericRawResults<String[]> rawResults =
      unitArticleDao.queryRaw(queryBuilder.prepareStatementString());
    List<String[]> results = rawResults.getResults();
    if (results != null && results.size() > 0) { 
      String maxSyncTimestampStr = results.get(0)[0];
      if (AppUtils.isNotBlank(maxSyncTimestampStr)) {
        maxSyncTimestamp = Long.valueOf(maxSyncTimestampStr);
      }
    }
    rawResults.close();
    return maxSyncTimestamp;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Long getMaxListenFileSyncTimestamp(final Map<String, Object> queryFilter) throws SQLException {
    Long maxSyncTimestamp = null;
    QueryBuilder<ListenCommonFile, Long> queryBuilder = listenCommonFileDao.queryBuilder();
    Where<ListenCommonFile, Long> where = queryBuilder.where();
    // Only isActive and attachFileType narrow this MAX; other keys in the map are ignored.
    boolean isReady = false;
    if (queryFilter.containsKey("isActive")) {
      where.eq("Is_Active", queryFilter.get("isActive"));
      isReady = true;
    }
    if (queryFilter.containsKey("attachFileType")) {
      if (isReady) {
        where.and();
      }
      where.eq("Attach_File_Type", queryFilter.get("attachFileType"));
    }
    queryBuilder.selectRaw("MAX(Sync_Timestamp) as Max_Sync_Timestamp");
    GenericRawResults<String[]> rawResults =
      listenCommonFileDao.queryRaw(queryBuilder.prepareStatementString());
    List<String[]> results = rawResults.getResults();
    if (results != null && results.size() > 0) {
      String maxSyncTimestampStr = results.get(0)[0];
      if (AppUtils.isNotBlank(maxSyncTimestampStr)) {
        maxSyncTimestamp = Long.valueOf(maxSyncTimestampStr);
      }
    }
    rawResults.close();
    return maxSyncTimestamp;
  }  

  /**
   * {@inheritDoc}
   */
  @Override
  public Article getArticle(final long id) throws SQLException {
    Article article = articleDao.queryForId(id);
    // Like getAlbum, a missing id yields a new, unsaved Article instead of null.
    if (article == null) {
      return new Article();
    } else {
      return article;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<Label> listLabels(final Map<String, Object> queryFilter) throws SQLException {
    QueryBuilder<Label, Long> queryBuilder = labelDao.queryBuilder();
    Where<Label, Long> where = queryBuilder.where();
    // Label filters are isActive, type, masterId and a taglibIds list, all joined with AND.
    boolean isReady = false;
    if (queryFilter.containsKey("isActive")) {
      where.eq("Is_Active", queryFilter.get("isActive"));
      isReady = true;
    }
    if (queryFilter.containsKey("type")) {
      if (isReady) {
        where.and();
      }
      where.eq("Type", queryFilter.get("type"));
      isReady = true;
    }
    if (queryFilter.containsKey("masterId")) {
      if (isReady) {
        where.and();
      }
      where.eq("Master_Id", queryFilter.get("masterId"));
      isReady = true;
    }
    // taglibIds gives an IN over Taglib_Id and is the last clause, so isReady is not updated after
    // it.
    if (queryFilter.containsKey("taglibIds")) {
      if (isReady) {
        where.and();
      }
      @SuppressWarnings("unchecked")
      List<Long> taglibIds = (List<Long>) queryFilter.get("taglibIds");
      where.in("Taglib_Id", taglibIds);
    }
    List<Label> labelList = queryBuilder.query();
    return labelList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized boolean deleteLabels(final Map<String, Object> queryFilter) throws SQLException {
    // This uses the same filter keys and clause chaining as listLabels, so a list and a delete
    // with the same map target the same Label rows. Being synchronized, it cannot run between
    // another save's MIN query and insert on this instance.
    DeleteBuilder<Label, Long> deleteBuilder = labelDao.deleteBuilder();
    Where<Label, Long> where = deleteBuilder.where();
    boolean isReady = false;
    if (queryFilter.containsKey("isActive")) {
      where.eq("Is_Active", queryFilter.get("isActive"));
      isReady = true;
    }
    if (queryFilter.containsKey("type")) {
      if (isReady) {
        where.and();
      }
      where.eq("Type", queryFilter.get("type"));
      isReady = true;
    }
    if (queryFilter.containsKey("masterId")) {
      if (isReady) {
        where.and();
      }
      where.eq("Master_Id", queryFilter.get("masterId"));
      isReady = true;
    }
    if (queryFilter.containsKey("taglibIds")) {
      if (isReady) {
        where.and();
      }
      @SuppressWarnings("unchecked")
      List<Long> taglibIds = (List<Long>) queryFilter.get("taglibIds");
      where.in("Taglib_Id", taglibIds);
    }
    // The number of deleted rows that delete returns is not used.
    deleteBuilder.delete();
    // true is returned whenever delete did not throw, including when no Label matched.
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<Unit> listUnits(final Map<String, Object> queryFilter) throws SQLException {
    // Example: a map holding albumId 3 alone gives WHERE Album_Id = ? and returns every unit of
    // album 3, active or not.
    QueryBuilder<Unit, Long> queryBuilder = unitDao.queryBuilder();
    Where<Unit, Long> where = queryBuilder.where();
    boolean isReady = false;
    if (queryFilter.containsKey("isActive")) {
      where.eq("Is_Active", queryFilter.get("isActive"));
      isReady = true;
    }
    if (queryFilter.containsKey("albumId")) {
      if (isReady) {
        where.and();
      }
      where.eq("Album_Id", queryFilter.get("albumId"));
    }
    // Only isActive and albumId are honoured; getMaxUnitArticleSyncTimestampByAlbumId passes
    // albumId alone.
    List<Unit> unitList = queryBuilder.query();
    return unitList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<UnitArticle> listUnitArticles(final Map<String, Object> queryFilter) throws SQLException {
    QueryBuilder<UnitArticle, Long> queryBuilder = unitArticleDao.queryBuilder();
    Where<UnitArticle, Long> where = queryBuilder.where();
    // Both the single unitId and the unitIds list may be given, and they are combined with AND.
    // The same holds for articleId and articleIds.
    boolean isReady = false;
    if (queryFilter.containsKey("isActive")) {
      where.eq("Is_Active", queryFilter.get("isActive"));
      isReady = true;
    }
    if (queryFilter.containsKey("unitId")) {
      if (isReady) {
        where.and();
      }
      where.eq("Unit_Id", queryFilter.get("unitId"));
      isReady = true;
    }
    if (queryFilter.containsKey("unitIds")) {
      if (isReady) {
        where.and();
      }
      @SuppressWarnings("unchecked")
      List<Long> unitIds = (List<Long>) queryFilter.get("unitIds");
      where.in("Unit_Id", unitIds);
      isReady = true;
    }
    if (queryFilter.containsKey("articleId")) {
      if (isReady) {
        where.and();
      }
      where.eq("Article_Id", queryFilter.get("articleId"));
      isReady = true;
    }
    if (queryFilter.containsKey("articleIds")) {
      if (isReady) {
        where.and();
      }
      @SuppressWarnings("unchecked")
      List<Long> articleIds = (List<Long>) queryFilter.get("articleIds");
      where.in("Article_Id", articleIds);
    }
    // The Article builder brings the optional onStatus filter into the join; its Id clause is
    // always present, so onStatus is always preceded by and().
    QueryBuilder<Article, Long> subQueryBuilder = articleDao.queryBuilder();
    Where<Article, Long> subWhere = subQueryBuilder.where();
    subWhere.eq("Id", new ColumnArg("Article", "Id"));
    if (queryFilter.containsKey("onStatus")) {
      subWhere.and();
      subWhere.eq("On_Status", queryFilter.get("onStatus"));
    }
    // Only UnitArticle objects come back; the Article side only narrows the rows through the join.
    List<UnitArticle> unitArticleList = queryBuilder.leftJoin(subQueryBuilder).query();
    return unitArticleList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<ListenPopular> listListenPopulars(final Map<String, Object> queryFilter) throws SQLException {
    QueryBuilder<ListenPopular, Long> queryBuilder = listenPopularDao.queryBuilder();
    Where<ListenPopular, Long> where = queryBuilder.where();
    // Filters are isActive, type, albumId and articleId; articleId is the last one and does not
    // set isReady.
    boolean isReady = false;
    if (queryFilter.containsKey("isActive")) {
      where.eq("Is_Active", queryFilter.get("isActive"));
      isReady = true;
    }
    if (queryFilter.containsKey("type")) {
      if (isReady) {
        where.and();
      }
      where.eq("Type", queryFilter.get("type"));
      isReady = true;
    }
    if (queryFilter.containsKey("albumId")) {
      if (isReady) {
        where.and();
      }
      where.eq("Album_Id", queryFilter.get("albumId"));
      isReady = true;
    }
    if (queryFilter.containsKey("articleId")) {
      if (isReady) {
        where.and();
      }
      where.eq("Article_Id", queryFilter.get("articleId"));
    }
    List<ListenPopular> listenPopularList = queryBuilder.query();
    return listenPopularList;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public List<PopularLog> listPopularLogs(final Map<String, Object> queryFilter) throws SQLException {
    QueryBuilder<PopularLog, Long> queryBuilder = popularLogDao.queryBuilder();
    Where<PopularLog, Long> where = queryBuilder.where();
    // Filters are isActive, albumId, articleId, partyId and status, chained in that order.
    boolean isReady = false;
    if (queryFilter.containsKey("isActive")) {
      where.eq("Is_Active", queryFilter.get("isActive"));
      isReady = true;
    }
    if (queryFilter.containsKey("albumId")) {
      if (isReady) {
        where.and();
      }
      where.eq("Album_Id", queryFilter.get("albumId"));
      isReady = true;
    }
    if (queryFilter.containsKey("articleId")) {
      if (isReady) {
        where.and();
      }
      where.eq("Article_Id", queryFilter.get("articleId"));
      isReady = true;
    }
    if (queryFilter.containsKey("partyId")) {
      if (isReady) {
        where.and();
      }
      where.eq("Party_Id", queryFilter.get("partyId"));
      isReady = true;
    }
    if (queryFilter.containsKey("status")) {
      if (isReady) {
        where.and();
      }
      where.eq("Status", queryFilter.get("status"));
    }
    List<PopularLog> popularLogList = queryBuilder.query();
    return popularLogList;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public List<Search> listSearches(final Map<String, Object> queryFilter) throws SQLException {
    QueryBuilder<Search, Long> queryBuilder = searchDao.queryBuilder();
    Where<Search, Long> where = queryBuilder.where();
    // Search filters are isActive, type and expString; expString is compared with equality, not a
    // pattern match.
    boolean isReady = false;
    if (queryFilter.containsKey("isActive")) {
      where.eq("Is_Active", queryFilter.get("isActive"));
      isReady = true;
    }
    if (queryFilter.containsKey("type")) {
      if (isReady) {
        where.and();
      }
      where.eq("Type", queryFilter.get("type"));
      isReady = true;
    }
    if (queryFilter.containsKey("expString")) {
      if (isReady) {
        where.and();
      }
      where.eq("Exp_String", queryFilter.get("expString"));
    }
    List<Search> searchList = queryBuilder.query();
    return searchList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<SearchedResult> listSearchedResults(final Map<String, Object> queryFilter) throws SQLException {
    QueryBuilder<SearchedResult, Long> queryBuilder = searchedResultDao.queryBuilder();
    Where<SearchedResult, Long> where = queryBuilder.where();
    boolean isReady = false;
    if (queryFilter.containsKey("isActive")) {
      where.eq("Is_Active", queryFilter.get("isActive"));
      isReady = true;
    }
    // searchId selects the results belonging to one Search record.
    if (queryFilter.containsKey("searchId")) {
      if (isReady) {
        where.and();
      }
      where.eq("Search_Id", queryFilter.get("searchId"));
    }
    List<SearchedResult> searchedResultList = queryBuilder.query();
    return searchedResultList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<SearchExp> listSearchExps(final Map<String, Object> queryFilter) throws SQLException {
    QueryBuilder<SearchExp, Long> queryBuilder = searchExpDao.queryBuilder();
    Where<SearchExp, Long> where = queryBuilder.where();
    boolean isReady = false;
    if (queryFilter.containsKey("isActive")) {
      where.eq("Is_Active", queryFilter.get("isActive"));
      isReady = true;
    }
    // searchId selects the expressions belonging to one Search record, mirroring
    // listSearchedResults.
    if (queryFilter.containsKey("searchId")) {
      if (isReady) {
        where.and();
      }
      where.eq("Search_Id", queryFilter.get("searchId"));
    }
    List<SearchExp> searchExpList = queryBuilder.query();
    return searchExpList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public long countAlbums(final Map<String, Object> queryFilter) throws SQLException {
    // albumCount stays null unless a non-blank count is read from the aggregate row.
    Long albumCount = null;
    QueryBuilder<Album, Long> queryBuilder = albumDao.queryBuilder();
    Where<Album, Long> where = queryBuilder.where();
    boolean isReady = false;
    if (queryFilter.containsKey("isActive")) {
      where.eq("Is_Active", queryFilter.get("isActive"));
      isReady = true;
    }
    if (queryFilter.containsKey("onStatus")) {
      if (isReady) {
        where.and();
      }
      where.eq("On_Status", queryFilter.get("onStatus"));
      isReady = true;
    }
    if (queryFilter.containsKey("albumType")) {
      if (isReady) {
        where.and();
      }
      where.eq("Album_Type", queryFilter.get("albumType"));
      isReady = true;
    }
    if (queryFilter.containsKey("syncTimestampIsNull")) {
      if (isReady) {
        where.and();
      }
      Boolean syncTimestampIsNull = (Boolean) queryFilter.get("syncTimestampIsNull");
      if (syncTimestampIsNull) {
        where.isNull("Sync_Timestamp");
      } else {
        where.isNotNull("Sync_Timestamp");
      }
      isReady = true;
    }
    if (queryFilter.containsKey("albumIds")) {
      if (isReady) {
        where.and();
      }
      @SuppressWarnings("unchecked")
      List<Long> albumIds = (List<Long>) queryFilter.get("albumIds");
      where.in("Id", albumIds);
    }
    // Count(*) without GROUP BY returns one row. The filter keys are exactly those of
    // queryAlbums, so this counts what queryAlbums returns for the same map when no limit is
    // given.
    queryBuilder.selectRaw("Count(*) as Record_Count");
    GenericRawResults<String[]> rawResults = 
        albumDao.queryRaw(queryBuilder.prepareStatementString());
    List<String[]> results = rawResults.getResults();
    if (results != null && results.size() > 0) {
      String albumCountStr = results.get(0)[0];
      if (AppUtils.isNotBlank(albumCountStr)) {
        // The count is parsed as a long from the single Record_Count column.
        albumCount = Long.valueOf(albumCountStr);
      }
    }
    rawResults.close();
    return albumCount;
  }

}
