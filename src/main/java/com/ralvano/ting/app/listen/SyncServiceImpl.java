package com.ralvano.ting.app.listen;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.api.AlbumApi;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.AlbumContents;
import com.ralvano.ting.app.model.AlbumPage2;
import com.ralvano.ting.app.model.ApiResult;

/**
 * Album and article search straight from the server, through AlbumApi. Nothing is stored locally.
 */
public final class SyncServiceImpl implements RemoteDataService {

	public SyncServiceImpl() {
	}

	/**
	 * Searches albums by keyword and returns page number pageNo (10 albums a page). Only that page's
	 * albums are returned, not merged with resultPojo. Returns null when the server does not answer
	 * with code "0".
	 */
	@Override
	public final AlbumPage2 searchAlbums(AppContext appContext, String keyword, int pageNo, AlbumPage2 resultPojo) throws CrashReporter {
		ApiResult result = AlbumApi.searchAlbum(appContext, keyword, pageNo);
		if (result == null || !"0".equals(result.getCode())) {
			return null;
		}
		AlbumPage2 page = (AlbumPage2) result.getValue();
		page.setCurrentPageIndex(pageNo);
		return page;
	}

	/**
	 * Searches the articles of one album whose content matches keyword; albumFlag is the
	 * album flag sent with the search. The contents always hold the album's units, with the found
	 * articles added on success.
	 */
	@Override
	public final AlbumContents searchArticles(AppContext appContext, Album album, String keyword, int albumFlag) throws CrashReporter {
		ApiResult result = AlbumApi.searchArticle(appContext, keyword, albumFlag, album);
		return (AlbumContents) result.getValue();
	}
}
