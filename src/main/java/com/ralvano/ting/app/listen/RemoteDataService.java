/*
 * Contract for remote searches: albums by keyword into a paged result, and the articles of one
 * album by keyword with an integer flag.
 */
package com.ralvano.ting.app.listen;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.AlbumContents;
import com.ralvano.ting.app.model.AlbumPage2;

public interface RemoteDataService {
	AlbumPage2 searchAlbums(AppContext appContext, String keyword, int pageNo, AlbumPage2 resultPojo) throws CrashReporter;
	
	AlbumContents searchArticles(AppContext appContext, Album album, String keyword, int albumFlag) throws CrashReporter;
}
