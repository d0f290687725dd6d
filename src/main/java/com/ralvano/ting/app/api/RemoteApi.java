package com.ralvano.ting.app.api;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.ApiResult;

import java.util.List;

/**
 * Content queries that report failure by throwing CrashReporter. Timestamp arguments are
 * boxed Long, so they may arrive as null.
 */
public interface RemoteApi {
	
	 ApiResult getAlbumContents(long albumId, Long timepoint) throws CrashReporter;
     ApiResult  getTopicAlbumPage(long topicId, Long startDate, Long endDate, int pageNo) throws CrashReporter;
	 public  ApiResult getPopularCounts( long id , String type) throws CrashReporter;
     public ApiResult postPraise(long id , String type, long partyId) throws CrashReporter;
     
     public ApiResult getAdvertisements(Long timepoint) throws CrashReporter;
     public ApiResult getAllAlbums(Long startDate, Long endDate, int pageNo) throws CrashReporter;
     
     public ApiResult getTopicPage(boolean isSearch, String searchType, List<String> tags, Long timepoint) throws CrashReporter;
 }
