/*
 * Declares the listening-history operations: paging a party's listen list and one album's listen
 * records, listing records to upload, reading one listen by id, recording a listen and uploading a
 * file, each able to throw CrashReporter.
 */
package com.ralvano.ting.app.listen;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Album2;
import com.ralvano.ting.app.model.MyListen;
import com.ralvano.ting.app.model.MyListenPage;

import java.io.File;
import java.util.List;

public interface ContentRepository {

	public MyListenPage loadMyListenPage(long partyId, MyListenPage filterPojo, boolean isTimeSorted, boolean isPartyPeriod) throws CrashReporter;

	/**
	 * Takes the current page as an Album2 and also returns an Album2, so one type serves as both
	 * the paging input and the result.
	 */
	public Album2 loadListenRecordPage(long partyId, MyListen filterPojo, Album2 currentPage, boolean isTimeSorted, boolean isPartyPeriod) throws CrashReporter;

	public List<Album2> listRecordsToUpload(long partyId) throws CrashReporter;

	/**
	 * Lists the active MyListen rows of one party and album.
	 */
	public List<MyListen> listMyListens(long partyId, long albumId) throws CrashReporter;

	public MyListen getMyListenById(long myListenId) throws CrashReporter;

	/**
	 * duration is boxed, so callers may pass null, unlike the ids.
	 */
	public ApiResult recordListen(long partyId, long albumId, long articleId, Long duration) throws CrashReporter;

	public ApiResult uploadFile(File file) throws CrashReporter;

}
