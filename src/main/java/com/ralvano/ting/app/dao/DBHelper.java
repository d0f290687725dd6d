/*
 * Opens the app's SQLite database through ORMLite, creates every entity table on first run,
 * migrates a version 1 schema to version 2, and hands out one cached DAO per entity. Callers get
 * the helper from getInstance or from ORMLite's helper manager. They then either fetch a DAO from
 * a getter or run raw SQL through execute and query, which share one lazily opened SQLiteDatabase
 * handle. Every instance method is synchronized on the helper, so raw statements, DAO lookups,
 * close and the schema callbacks run one at a time per instance. close discards the cached DAOs so
 * that later getter calls rebuild them.
 */
package com.ralvano.ting.app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.AppRecommend;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.DownloadUnit;
import com.ralvano.ting.app.model.HotLabel;
import com.ralvano.ting.app.model.InnerMessageTemplate;
import com.ralvano.ting.app.model.Label;
import com.ralvano.ting.app.model.ListenCommonFile;
import com.ralvano.ting.app.model.ListenFile;
import com.ralvano.ting.app.model.ListenInteractRecord;
import com.ralvano.ting.app.model.ListenPopular;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.model.MyListen;
import com.ralvano.ting.app.model.Person;
import com.ralvano.ting.app.model.PopularLog;
import com.ralvano.ting.app.model.Search;
import com.ralvano.ting.app.model.SearchExp;
import com.ralvano.ting.app.model.SearchedResult;
import com.ralvano.ting.app.model.Taglib;
import com.ralvano.ting.app.model.Topic;
import com.ralvano.ting.app.model.TopicAlbum;
import com.ralvano.ting.app.model.Unit;
import com.ralvano.ting.app.model.UnitArticle;
import com.ralvano.ting.app.util.LogUtil;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Tag passed to LogUtil for the errors caught in onCreate and onUpgrade.
     */
    private static final String TAG = DBHelper.class.getSimpleName();
    /**
     * Stored in the database file. When an installed file reports a lower version, onUpgrade runs
     * from that version to this one, so raising this value needs a matching step in onUpgrade.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * Shared instance, set only by getInstance and never cleared here, so close does not reset it.
     */
    private static DBHelper dbHelper;
    private static final String DATABASE_NAME = "ydcy_tingting.db";
    
    /**
     * Raw handle shared by execute and query; it is opened on demand and reopened whenever it is
     * null or no longer open.
     */
    private SQLiteDatabase sqliteDB;
    
    /**
     * Creates the helper on the first call with that caller's context; later calls ignore their
     * context and return the same object.
     */
    public static DBHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DBHelper(context);
        }
        return dbHelper;
    }
    
    /**
     * Passes a null cursor factory, so SQLite's default cursors are used.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    /**
     * Closes ORMLite's connection, then nulls every cached DAO so each getter builds a new one
     * with getDao on its next call; the raw sqliteDB field is left as it is.
     */
    @Override
    public synchronized void close() {
        super.close();
        downloadTaskDao = null;
        
        topicDao = null;
        albumDao = null;
        topicAlbumDao = null;
        articleDao = null;
        unitDao = null;
        unitArticleDao = null;
        
        listenCommonFileDao = null;
        myListenDao = null;
        listenInteractionRecodingDao = null;
        
        personDao = null;
        listenFileDao = null;
        taglibDao=null;
        
        innerMessageTemplateDao = null;
        labelDao= null;
        searchedTopicDao = null;
        myDownloadDao = null;
        downloadUnitDao = null;
        popularLogDao = null;
        listenPopularDao = null;
        searchDao = null;
        searchExpDao = null;
        searchedResultDao = null;
        
        recommenDao = null;
        hotTaglibDao = null;
    }
    
    /**
     * Drops only the raw handle; ORMLite's connection and the cached DAOs stay as they are.
     */
    public synchronized void closeDb() {
        if (sqliteDB!=null) {
            sqliteDB = null;
        }
    }
    /**
     * Runs a statement that returns no rows on the writable handle. The statement is compiled and
     * closed first, so malformed SQL raises an exception before execSQL runs.
     */
    public synchronized void execute(String sql) {
        if (sqliteDB==null || !sqliteDB.isOpen()) {
            sqliteDB = getWritableDatabase();
        }
        
        sqliteDB.compileStatement(sql).close();
       sqliteDB.execSQL(sql);
    }

    /**
     * Same as execute(String), with params bound in order to the ? placeholders of sql.
     */
    public synchronized void execute(String sql,Object[] params) {
        if (sqliteDB==null || !sqliteDB.isOpen()) {
            sqliteDB = getWritableDatabase();
        }
        
        sqliteDB.compileStatement(sql).close();
       sqliteDB.execSQL(sql,params);
    }
    
    /**
     * Runs a raw SELECT, opening the readable database only when the handle is null or closed; a
     * handle already opened writable by execute is reused as is. The caller owns the returned
     * Cursor and must close it.
     */
    public synchronized Cursor query(String sql)
    {
    	if (sqliteDB==null || !sqliteDB.isOpen()) {
    		sqliteDB = getReadableDatabase();
        }
    	sqliteDB.compileStatement(sql).close();
		return sqliteDB.rawQuery(sql, null);
    }
    
    /**
     * Selects every column of table, because null is passed as the column list; selection uses ?
     * placeholders filled in order from selectionArgs.
     */
    public synchronized Cursor query(String table, String selection, String[] selectionArgs, String groupBy, String orderBy)
   {
    	if (sqliteDB==null || !sqliteDB.isOpen()) {
    		sqliteDB = getReadableDatabase();
        }
		return sqliteDB.query(table, null, selection, selectionArgs, null, null, groupBy, orderBy);
    }
    /**
     * Like query(String), but binds params to the ? placeholders of sql before running it.
     */
    public synchronized Cursor query(String sql,String[] params)
    {
    	if (sqliteDB==null || !sqliteDB.isOpen()) {
    		sqliteDB = getReadableDatabase();
        }
    	sqliteDB.compileStatement(sql).close();
		return sqliteDB.rawQuery(sql, params);
    }
    /**
     * Creates one table per entity through ORMLite, in the order listed. The first failure skips
     * all remaining createTable calls and is only logged, so nothing is rethrown to the caller.
     */
    @Override
    public synchronized void onCreate(SQLiteDatabase arg0, ConnectionSource arg1) {
        try{
        TableUtils.createTable(arg1, Taglib.class);
        
        TableUtils.createTable(arg1, InnerMessageTemplate.class);
        TableUtils.createTable(arg1, DownloadTask.class);
        
        TableUtils.createTable(arg1, Topic.class);
        TableUtils.createTable(arg1, Album.class);
        TableUtils.createTable(arg1, TopicAlbum.class);
        TableUtils.createTable(arg1, ListenCommonFile.class);
        
        TableUtils.createTable(arg1, Article.class);
        TableUtils.createTable(arg1, Unit.class);
        TableUtils.createTable(arg1, UnitArticle.class);
        
        TableUtils.createTable(arg1, MyListen.class);
        TableUtils.createTable(arg1, ListenInteractRecord.class);
        TableUtils.createTable(arg1, Person.class);
        TableUtils.createTable(arg1, ListenFile.class);
        
        TableUtils.createTable(arg1, Label.class);
        
        TableUtils.createTable(arg1, Search.class);
        TableUtils.createTable(arg1, SearchExp.class);
        TableUtils.createTable(arg1, SearchedResult.class);

        TableUtils.createTable(arg1, MyDownload.class);
        TableUtils.createTable(arg1, DownloadUnit.class);
        
        TableUtils.createTable(arg1, PopularLog.class);
        TableUtils.createTable(arg1, ListenPopular.class);
        
        TableUtils.createTable(arg1, AppRecommend.class);
        TableUtils.createTable(arg1, HotLabel.class);
        
        }
        catch (Exception e) {
        	LogUtil.logError(TAG, e.toString());
        }
    }

    @Override
    public synchronized void onUpgrade(SQLiteDatabase arg0, ConnectionSource arg1,
            int oldVersion, int newVersion) {
		// Equal versions need no work. Steps are applied upward from curVersion, and the only step
		// defined is the one from 1 to 2.
		if (oldVersion !=newVersion) {
			int curVersion = oldVersion;
			if (curVersion==1) {
				try {
					// Version 2 adds the AppRecommend and HotLabel tables, a Sync_Timestamp column
					// on Album, and Label_Content and Tag_Type columns on Label that start as
					// empty strings.
					TableUtils.createTable(arg1, AppRecommend.class);
					TableUtils.createTable(arg1, HotLabel.class);
	            	String sqlStr = " ALTER TABLE Album ADD COLUMN Sync_Timestamp BIGINT;";
	                arg0.execSQL(sqlStr);

	            	String sqlStr2 = " ALTER TABLE Label ADD COLUMN Label_Content VARCHAR(50) DEFAULT '';";
	            	arg0.execSQL(sqlStr2);
	            	
	            	String sqlStr3 = " ALTER TABLE Label ADD COLUMN Tag_Type VARCHAR(20) DEFAULT '';";
	            	arg0.execSQL(sqlStr3);
	            	
	            	// copy content and type of each label's taglib into the new Label columns
	            	Cursor cur = arg0.rawQuery("select Id, Taglib_Id from Label", null);
	            	if (cur != null) {
	            		try {
							// Copies each Label's Taglib content and type into the new Label
							// columns. Example: a Label with Id 5 and Taglib_Id 12, where Taglib
							// 12 has content c and type t, ends with Label_Content c and Tag_Type
							// t.
							while (cur.moveToNext()) {
								Long labelId = 0L;
								Long taglibId = 0L;
								String taglibContent = "";
								String tagType = "";
								// A NULL Id or Taglib_Id is read as 0 rather than passed to
								// getLong.
								if (!cur.isNull(0)) {
									labelId = cur.getLong(0);
								} else {
									labelId = 0L;
								}
								if (!cur.isNull(1)) {
									taglibId = cur.getLong(1);
								} else {
									taglibId = 0L;
								}
								
								Cursor cur2 = arg0.rawQuery("select Id, Label_Content, Tag_Type from Taglib where Id = ?", new String[]{String.valueOf(taglibId) });
								try {
									// moveToFirst is false when no Taglib has that Id; in that
									// case, and for NULL columns, the Label gets empty strings.
									if (cur2.moveToFirst()) {
										if (!cur2.isNull(1)) {
											taglibContent = cur2.getString(1);
										}

										if (!cur2.isNull(2)) {
											tagType = cur2.getString(2);
										}
									} else {
										taglibContent = "";
										tagType = "";
									}
									
									arg0.execSQL("Update Label set Tag_Type = ?, Label_Content = ? where Id = ?", new String[]{ tagType, taglibContent, String.valueOf(labelId) });
								} finally {
									// The inner cursor is closed for each row, and the outer
									// cursor in the finally below, even when an update throws.
									cur2.close();
								}
							}
						} finally {
							cur.close();
						}
	            	}
				}
				catch(Exception ex)
				{
					// A failure anywhere in this step is only logged; curVersion still advances to
					// 2 below.
					LogUtil.logError(TAG, ex.toString());
				}
				curVersion = 2;
			}
			// Any path not covered above, such as an unknown old version, falls back to
			// onCreate(SQLiteDatabase). ORMLite routes that call to the onCreate above, which
			// creates the tables.
			if (curVersion!=newVersion) {
				this.onCreate(arg0);
			}
		} 
    }
    
    /**
     * Per-entity DAO caches; each is filled on first use by its getter and cleared by close.
     */
    private Dao<DownloadTask, Long> downloadTaskDao = null;
    
    private Dao<Topic, Long> topicDao = null;
    private Dao<Album, Long> albumDao = null;
    private Dao<TopicAlbum, Long> topicAlbumDao = null;
    private Dao<Article, Long> articleDao = null;
    private Dao<Unit, Long> unitDao = null;
    private Dao<UnitArticle, Long> unitArticleDao = null;
    
    private Dao<ListenCommonFile, Long> listenCommonFileDao = null;
    private Dao<MyListen, Long> myListenDao = null;
    private Dao<ListenInteractRecord, Long> listenInteractionRecodingDao = null;
    private Dao<Person, Long> personDao=null;
    private Dao<ListenFile, Long> listenFileDao = null;
    private Dao<Taglib, Long> taglibDao=null;
    private Dao<InnerMessageTemplate, Long> innerMessageTemplateDao = null;
    private Dao<Label,Long> labelDao= null;
    /**
     * A second cached DAO for SearchedResult, kept apart from searchedResultDao and filled only by
     * getSearchedTopicDao.
     */
    private Dao<SearchedResult,Long> searchedTopicDao=null;
    
    private Dao<MyDownload,Long> myDownloadDao=null;
    private Dao<DownloadUnit,Long> downloadUnitDao=null;
    
    private Dao<PopularLog,Long> popularLogDao = null;
    private Dao<ListenPopular,Long> listenPopularDao = null;
    
    private Dao<AppRecommend,Long> recommenDao = null;

    private Dao<Search,Long> searchDao = null;
    private Dao<SearchExp,Long> searchExpDao = null;
    private Dao<SearchedResult,Long> searchedResultDao = null;
    
    private Dao<HotLabel,Long> hotTaglibDao = null;
    
    /**
     * Each getter builds its DAO with getDao on the first call and returns the cached one
     * afterwards. If getDao throws SQLException, the field stays null, so the next call tries
     * again.
     */
    public synchronized Dao<Album, Long> getAlbumDao() throws SQLException {
        if (albumDao==null) {
            albumDao = getDao(Album.class);
        }
        return albumDao;
    }
    public synchronized Dao<AppRecommend, Long> getAppRecommendDao() throws SQLException {
        if (recommenDao==null) {
        	recommenDao = getDao(AppRecommend.class);
        }
        return recommenDao;
    }
    public synchronized Dao<Article, Long> getArticleDao() throws SQLException {
        if (articleDao==null) {
            articleDao = getDao(Article.class);
        }
        return articleDao;
    }

    public synchronized Dao<DownloadTask, Long> getDownloadTaskDao() throws SQLException {
        if (downloadTaskDao==null) {
            downloadTaskDao = getDao(DownloadTask.class);
        }
        return downloadTaskDao;
    }
    
    public synchronized Dao<DownloadUnit, Long> getDownloadUnitDao() throws SQLException {
        if (downloadUnitDao==null) {
            downloadUnitDao = getDao(DownloadUnit.class);
        }
        return downloadUnitDao;
    }

    public synchronized Dao<HotLabel, Long> getHotTaglibDao() throws SQLException {
        if (hotTaglibDao==null) {
            hotTaglibDao = getDao(HotLabel.class);
        }
        return hotTaglibDao;
    }

    public synchronized Dao<InnerMessageTemplate, Long> getInnerMessageTemplateDao()
            throws SQLException {
        if (innerMessageTemplateDao==null) {
            innerMessageTemplateDao = getDao(InnerMessageTemplate.class);
        }
        return innerMessageTemplateDao;
    }
    
    public synchronized Dao<Label,Long> getLabelDao() throws SQLException {
    	if (labelDao==null) {
    		labelDao = getDao(Label.class);
        }
        return labelDao;
    }
    
    public synchronized Dao<ListenCommonFile, Long> getListenCommonFileDao() throws SQLException {
        if (listenCommonFileDao==null) {
            listenCommonFileDao = getDao(ListenCommonFile.class);
        }
        return listenCommonFileDao;
    }

    public synchronized Dao<ListenFile, Long> getListenFileDao() throws SQLException {
        if (listenFileDao==null) {
            listenFileDao = getDao(ListenFile.class);
        }    
        return listenFileDao;
    }

    public synchronized Dao<ListenInteractRecord, Long> getListenInteractionRecodingDao()
            throws SQLException {
        if (listenInteractionRecodingDao==null) {
            listenInteractionRecodingDao = getDao(ListenInteractRecord.class);
        }
        return listenInteractionRecodingDao;
    }
    
    public synchronized Dao<ListenPopular, Long> getListenPopularDao() throws SQLException {
        if (listenPopularDao==null) {
            listenPopularDao = getDao(ListenPopular.class);
        }
        return listenPopularDao;
    }
    
    public synchronized Dao<MyDownload, Long> getMyDownloadDao() throws SQLException {
        if (myDownloadDao==null) {
            myDownloadDao = getDao(MyDownload.class);
        }
        return myDownloadDao;
    }
    
    public synchronized Dao<MyListen,Long> getMyListenDao() throws SQLException {
        if (myListenDao==null) {
            myListenDao = getDao(MyListen.class);
        }
        return myListenDao;
    }
    
    public synchronized Dao<Person, Long> getPersonDao() throws SQLException {
        if (personDao==null) {
            personDao = getDao(Person.class);
        }
        return personDao;
    }
    
    public synchronized Dao<PopularLog, Long> getPopularLogDao() throws SQLException {
        if (popularLogDao==null) {
            popularLogDao = getDao(PopularLog.class);
        }
        return popularLogDao;
    }
    
    public synchronized Dao<Search,Long> getSearchDao() throws SQLException {
        if (searchDao==null) {
            searchDao = getDao(Search.class);
        }
        return searchDao;
    }

    public synchronized Dao<SearchExp,Long> getSearchExpDao() throws SQLException {
        if (searchExpDao==null) {
            searchExpDao = getDao(SearchExp.class);
        }
        return searchExpDao;
    }

    public synchronized Dao<SearchedResult,Long> getSearchedResultDao() throws SQLException {
        if (searchedResultDao==null) {
            searchedResultDao = getDao(SearchedResult.class);
        }
        return searchedResultDao;
    }
    
    /**
     * Returns a DAO for SearchedResult, the same entity as getSearchedResultDao, cached in its own
     * field.
     */
    public synchronized Dao<SearchedResult,Long> getSearchedTopicDao() throws SQLException {
        if (searchedTopicDao==null) {
            searchedTopicDao = getDao(SearchedResult.class);
        }
        return searchedTopicDao;
    }
    
    public synchronized Dao<Taglib,Long> getTaglibDao() throws SQLException {
        if (taglibDao==null) {
            taglibDao = getDao(Taglib.class);
        }
        return taglibDao;
    }

    public synchronized Dao<TopicAlbum,Long> getTopicAlbumDao() throws SQLException {
        if (topicAlbumDao==null) {
            topicAlbumDao = getDao(TopicAlbum.class);
        }
        return topicAlbumDao;
    }
    
    public synchronized Dao<Topic,Long> getTopicDao() throws SQLException {
        if (topicDao==null) {
            topicDao = getDao(Topic.class);
        }
        return topicDao;
    }
    
    public synchronized Dao<UnitArticle,Long> getUnitArticleDao() throws SQLException {
        if (unitArticleDao==null) {
            unitArticleDao = getDao(UnitArticle.class);
        }
        return unitArticleDao;
    }

    public synchronized Dao<Unit,Long> getUnitDao() throws SQLException {
        if (unitDao==null) {
            unitDao = getDao(Unit.class);
        }
        return unitDao;
    }
}
