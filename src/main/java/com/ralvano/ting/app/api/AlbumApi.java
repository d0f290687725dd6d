/*
 * Sends album and article searches as HTTP form posts and turns the replies into ApiResult
 * objects. searchAlbum sends a paged query and hands the reply to ContentApi2 for parsing.
 * searchArticle sends a query scoped to one album and parses the reply with parseArticles.
 * parseArticles builds an AlbumContents seeded with that album's own units, then appends the
 * article units, files and labels found in the reply. getInstance lazily creates one shared
 * instance, although the request methods are all static.
 */
package com.ralvano.ting.app.api;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.AlbumContents;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.util.AppUtils;
import com.ralvano.ting.app.util.JsonUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专辑接口
 */
public final class AlbumApi extends ApiClient{ 
 
   
  	/**
	 * 专辑搜索
	 */
 	public static ApiResult searchAlbum( AppContext context ,String content , int pageNo) throws CrashReporter{
 		// Filter values go under "f[...]" keys, and the page size is fixed at 10 rows per request.
 		Map<String , Object> paramMap = new HashMap< String , Object >();
		paramMap.put( "f[content]"  , content ); 
		paramMap.put( "pageNo"  , pageNo ); 
		paramMap.put( "pageRows"  , 10 );   
		InputStream is = httpPost(context,  "https://api.example/tt/album/searchAlbum" , paramMap );
 		// Parsing is delegated to a ContentApi2 built from the same context.
 		return new ContentApi2(context).parseTopicAlbums(is , -1L);
	}
  	
  	/**
	 * 文章搜索
	 */
 	public static ApiResult searchArticle( AppContext context ,String content ,int albumFlag , Album album) throws CrashReporter{
 		Map<String , Object> paramMap = new HashMap< String , Object >();
		paramMap.put( "f[content]"  , content ); 
		paramMap.put( "f[albumFlag]"  , albumFlag ); 
		// The album must be non-null: its id scopes the search, and parseArticles uses the same
		// album to seed the result.
		paramMap.put( "f[albumId]"  , album.getId() );   
		InputStream is = httpPost(context,  "https://api.example/tt/article/searchArticle" , paramMap );
 		return parseArticles(album,  is );
	}
 	
 	/**
 	 * Returns the album's contents merged with the articles, images and labels from the reply's
 	 * "value" object, each parsed one element at a time.
 	 */
 	private static ApiResult parseArticles(Album album, InputStream is) {   
 		  ApiResult apiResult = new ApiResult();
  		  AlbumContents alC = new AlbumContents( album.getId() );
   		  alC.setAlbum( album );
    		  alC.addUnits( album.getUnits() );
		 // The value is set before the reply is read, so an unparseable reply still returns the
		 // album's existing units, with no code set.
		 apiResult.setValue(alC);
 		  Map<String, Object> data = JsonUtil.fromJsonToMap( readResponse(is) );
  		  if (data != null) {
   			  String code = (String) data.get("code");
  			  apiResult.setCode(code);
   			  if (code.equals("0")) { 
  				   // The "value" entry arrives as a generic Object, so it is serialised and
  				   // re-read to obtain it as a map.
  				   data = JsonUtil.fromJsonToMap( JsonUtil.toJson( data.get("value")  ));
  				   // Each of the three lists is optional; a missing or blank list is skipped and
  				   // the others are still parsed.
  				   if (data.get("articleList" ) != null ){
    					String ud = JsonUtil.toJson( data.get("articleList"  ) ); 
    					if (AppUtils.isNotBlank(ud)){
    		  	    			List<Object> dataList = JsonUtil.fromJsonToList( ud );
    						if (dataList != null){
     		    	    			for (int i = 0; i < dataList.size();i++){
    		    	    				String json = JsonUtil.toJson( (Object)dataList.get(i) ); 
    		    	    				// Each parsed element is appended after the units copied
    		    	    				// from the album.
    		    	    				alC.addUnitArtile( EntityParserImpl.getInstance().parseArticleUnit(json));
    		    	    			}
     		    	    		}
    					}
   				  } 
  				  if (data.get("articleImgs" ) != null ){
    					String ud = JsonUtil.toJson( data.get("articleImgs"  ) ); 
    					if (AppUtils.isNotBlank(ud)){
    		  	    			List<Object> dataList = JsonUtil.fromJsonToList( ud );
    						if (dataList != null){
     		    	    			for (int i = 0; i < dataList.size();i++){
    		    	    				String json = JsonUtil.toJson( (Object)dataList.get(i) ); 
    		    	    				alC.addListenCommonFile( EntityParserImpl.getInstance().parseAlbumFile(json)); 
    		    	    			}
     		    	    		}
    					}
   				  }
 				  if (data.get("articleLabels" ) != null ){
    					String ud = JsonUtil.toJson( data.get("articleLabels"  ) ); 
    					if (AppUtils.isNotBlank(ud)){
    		  	    			List<Object> dataList = JsonUtil.fromJsonToList( ud );
    						if (dataList != null){
     		    	    			for (int i = 0; i < dataList.size();i++){
    		    	    				String json = JsonUtil.toJson( (Object)dataList.get(i) ); 
    		    	    				alC.addLabel(EntityParserImpl.getInstance().parseLabel(json));
    		    	    			}
     		    	    		}
    					}
   				  }
   			  } else {
  				  // A reply with no errorCode stores the text "null", because String.valueOf is
  				  // applied to the missing entry.
  				  apiResult.setErrorCode(String.valueOf(data.get("errorCode")));
   			  }
   		  } 
  		  return apiResult;
	}
 	
 	private AlbumApi(){}

 	private static AlbumApi instance;
 	public static AlbumApi getInstance(){
 		if (instance == null){
 			instance = new AlbumApi();
  		}
 		return instance;
 	}
}
