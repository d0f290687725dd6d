/*
 * Posts app-recommendation queries and callbacks, sending the caller's parameter map unchanged.
 * The recommendation reply is parsed into a RecommendResult and the callback reply into a plain
 * ApiResult. getInstance lazily creates one shared instance.
 */
package com.ralvano.ting.app.api;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.RecommendResult;

import java.io.InputStream;
import java.util.Map;

/**
 * 应用推荐接口
 */
public final class RecommendApi extends ApiClient{ 
 
   	/**
	 * 获取应用推荐
	 */
 	public static RecommendResult getAppRecommendation( AppContext context ,Map<String , Object> param) throws CrashReporter{
  		// The caller supplies every request field name; nothing is added or renamed here.
  		InputStream is = httpPost( context , "https://api.example/tt/listencommon/getAppRecommendation" , param  );
  		return RecommendResult.parse( context , is );
	}
 	
 	/**
	 * 应用推荐回调
	 */
 	public static ApiResult appRecommCallback( AppContext context ,Map<String , Object> param) throws CrashReporter{
  		InputStream is = httpPost( context , "https://api.example/tt/listencommon/appRecommCallback" , param );
  		return ApiResult.parse( context , is );
	}
 
	private RecommendApi(){
 		
 	}
	
 	private static RecommendApi instance;
 	public static RecommendApi getInstance(){
 		if (instance == null){
 			instance = new RecommendApi();
  		}
 		return instance;
 	}
}
