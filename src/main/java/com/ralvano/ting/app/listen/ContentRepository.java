package com.ralvano.ting.app.listen;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Album2;
import com.ralvano.ting.app.model.MyListen;
import com.ralvano.ting.app.model.MyListenPage;

import java.io.File;
import java.util.List;

/**
 * Listen history, albums, articles and file upload. Every failure surfaces as CrashReporter.
 */
public interface ContentRepository {

	public MyListenPage saveUnitRecord(long userId, MyListenPage result, boolean updateServer, boolean notifyTrends) throws CrashReporter;

	public Album2 saveAlbumRecord(long userId, MyListen myListen, Album2 album, boolean updateServer, boolean notifyTrends) throws CrashReporter;

	public List<Album2> listUnitsByAlbum(long partyId) throws CrashReporter;

	/**
	 * The range is given as a starting record id and a size.
	 */
	public List<MyListen> listAlbumsByRange(long recordId, long size) throws CrashReporter;

	public MyListen getAlbumById(long refId) throws CrashReporter;

	/**
	 * refId is boxed, so callers may pass null, unlike the other ids.
	 */
	public ApiResult fetchArticle(long id, long unitId, long partId, Long refId) throws CrashReporter;

	public ApiResult uploadFile(File file) throws CrashReporter;

}
