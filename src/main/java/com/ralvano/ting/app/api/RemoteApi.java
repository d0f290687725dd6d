package com.ralvano.ting.app.api;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.ApiResult;

import java.util.List;

/**
 * Party queries that report failure by throwing CrashReporter. Page, filter and id arguments are
 * boxed Long, so they may arrive as null.
 */
public interface RemoteApi {
	
	 ApiResult queryPartyPage(long id, Long pageId) throws CrashReporter;
     ApiResult  queryPartyPageFiltered(long id, Long pageId, Long filterId, int pageSize) throws CrashReporter;
	 public  ApiResult queryPartyByKeyword( long uid , String keyword) throws CrashReporter;
     public ApiResult queryPartyByKeywordAndId(long uid , String keyWord, long seed) throws CrashReporter;
     
     public ApiResult queryById(Long id) throws CrashReporter;
     public ApiResult queryByIdAndPage(Long id, Long pageId, int pageSize) throws CrashReporter;
     
     public ApiResult queryWithTags(boolean differentMode, String keyword, List<String> tags, Long id) throws CrashReporter;
 }
