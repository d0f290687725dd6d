/*
 * Declares the content operations for albums, labels, listen files, topics, articles, praise and
 * download tasks. Every method declares CrashReporter as its only thrown type, so callers handle
 * one exception. Five methods take connectivity as a caller-supplied networkAvailable flag:
 * loadPlayList, loadPage, loadAlbumDetail, listTopicsByTag and listHomeFiles. The two paging
 * methods also take the previous page object and an isIncremental flag. The praise methods all key
 * on a targetId and answer with an ApiResult.
 */
package com.ralvano.ting.app.listen;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.AlbumContents;
import com.ralvano.ting.app.model.AlbumPage;
import com.ralvano.ting.app.model.AlbumPage2;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.Label;
import com.ralvano.ting.app.model.ListenCommonFile;
import com.ralvano.ting.app.model.Topic;
import com.ralvano.ting.app.model.Unit;

import java.util.List;
import java.util.Map;

/**
 * Albums, topics, articles, home files and praise, kept locally and synced from the server.
 * Every failure surfaces as CrashReporter.
 */
public interface ContentRepository2 {

	public long saveAlbum(Album album) throws CrashReporter;

	public long saveLabel(Label label) throws CrashReporter;

	public long saveListenFile(ListenCommonFile listenFile) throws CrashReporter;

	public Album getAlbum(long albumId) throws CrashReporter;

	public ApiResult syncHomeFiles() throws CrashReporter;

	public AlbumPage loadPlayList(String tagName, AlbumPage albumPage, boolean networkAvailable, boolean isIncremental) throws CrashReporter;

	public Album getAlbumById(long albumId) throws CrashReporter;

	/**
	 * Takes the same Map<String, Object> criteria shape that listListenFiles uses, and reports the
	 * outcome as a boolean rather than a count.
	 */
	public boolean deleteByMap(Map<String, Object> qryCriteria) throws CrashReporter;

	public ApiResult loadAlbumPraise(long targetId) throws CrashReporter;

	public ApiResult loadArticlePraise(long targetId) throws CrashReporter;

	public ApiResult praiseAlbum(long targetId) throws CrashReporter;

	public ApiResult praiseArticle(long targetId) throws CrashReporter;

	/**
	 * Has the same paging shape as loadPlayList, but is scoped by topicId as well as tagName and
	 * works on AlbumPage2 instead of AlbumPage.
	 */
	public AlbumPage2 loadPage(long topicId, String tagName, AlbumPage2 albumPage, boolean networkAvailable, boolean isIncremental) throws CrashReporter;

	public AlbumContents loadAlbumDetail(long albumId, String tagName, boolean networkAvailable) throws CrashReporter;

	public Article getArticle(long articleId) throws CrashReporter;

	public DownloadTask getArticleDownloadTask(Article article) throws CrashReporter;

	public List<DownloadTask> listUnitArticles(Unit unit) throws CrashReporter;

	public List<Topic> listTopicsByTag(String tagName, boolean networkAvailable) throws CrashReporter;

	public List<ListenCommonFile> listListenFiles(Map<String, Object> qryCriteria) throws CrashReporter;

	public List<ListenCommonFile> listHomeFiles(boolean networkAvailable) throws CrashReporter;

	public ApiResult refreshAlbumLabels(long albumId) throws CrashReporter;

}
