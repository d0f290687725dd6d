/*
 * Calls the listening-record endpoints with HTTP POST and turns their JSON replies into ApiResult
 * objects whose value is a page model. Each public method builds a form map of f[...] filters,
 * pageNo and a fixed page size, posts it through the inherited httpPost or postMultipart with the
 * stored AppContext, and passes the response stream to a private parser. The parsers store the
 * envelope code, record errorCode when code is not "0", and otherwise unpack value into paging
 * flags and lists. Album, file, label and person conversion goes to EntityParserImpl, while
 * MyListen, interaction records and listen files are parsed here.
 */
package com.ralvano.ting.app.api;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Label;
import com.ralvano.ting.app.model.ListenCommonFile;
import com.ralvano.ting.app.model.ListenFile;
import com.ralvano.ting.app.model.ListenInteractRecord;
import com.ralvano.ting.app.model.Album2;
import com.ralvano.ting.app.model.MyListen;
import com.ralvano.ting.app.model.MyListenPage;
import com.ralvano.ting.app.model.Person;
import com.ralvano.ting.app.player.UploadState;
import com.ralvano.ting.app.util.AppUtils;
import com.ralvano.ting.app.util.JsonUtil;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MyListenApiClient extends ApiClient implements ContentApi {

	/**
	 * Set once by the constructor and passed to every httpPost, postMultipart and ApiResult.parse
	 * call.
	 */
	private AppContext context = null;
	
	public MyListenApiClient(AppContext container){
		this.context = container;
	}
		
	/**
	 * Fills a MyListenPage for partyId. Albums are parsed first into a map keyed by id so each
	 * MyListen entry can be joined to its album, and images and labels are then appended as flat
	 * lists.
	 */
	private ApiResult parseMyListenPage(InputStream in , long partyId){
		ApiResult rr = new ApiResult();
		MyListenPage user_listen_list = new MyListenPage( partyId);
		// The page is attached before parsing, so the caller gets the same object whichever branch
		// runs: empty on an error code, filled on success.
		rr.setValue(user_listen_list);
		
		//json解析处理
		AppContext ac = context;
		String xml_data = readResponse(in);
		Map<String,Object> dMap = JsonUtil.fromJsonToMap(xml_data);
		// If the reply does not yield a map, the result carries only the empty page and no code.
		if(dMap != null){
			String code = (String)dMap.get("code");
			rr.setCode(code);
			// Code must be a JSON string: a missing code throws NullPointerException here.
			// errorCode goes through String.valueOf, so an absent key gives "null" and a numeric
			// one held as Double prints as, for example, "5.0".
			if(!code.equals("0")){
				rr.setErrorCode(String.valueOf(dMap.get("errorCode")));
			}else{
				// Value is serialized and parsed again so the nested object can be read as a plain
				// Map.
				Map<String,Object> valueMap = JsonUtil.fromJsonToMap( JsonUtil.toJson(dMap.get("value")));
				//byPage的状态信息项
				if(valueMap.get("totalCount")!=null)
					user_listen_list.setTotalCount( (int)((Double)valueMap.get("totalCount")).doubleValue());
				// Paging counts arrive as numbers and are cast to int, so 3.0 gives 3; hasPre and
				// hasNext must be JSON booleans or the Boolean cast fails.
				if(valueMap.get("totalPage")!=null)
					user_listen_list.setTotalPage( (int)((Double)valueMap.get("totalPage")).doubleValue());
				if(valueMap.get("hasPre")!=null)
					user_listen_list.setHasPre( (Boolean)valueMap.get("hasPre") );
				if(valueMap.get("hasNext")!=null)
					user_listen_list.setHasNext( (Boolean)valueMap.get("hasNext") );
				
				// Must be filled before myListenList is read, because the join below looks albums
				// up here; a later album with the same id replaces an earlier one.
				Map<Long,Album> album_map = new HashMap<Long,Album>();
				if(valueMap.get("albumList")!=null){
					String list_out_Json = JsonUtil.toJson(valueMap.get("albumList"));
					if(AppUtils.isNotBlank(list_out_Json)){
						List<Object> list_out = JsonUtil.fromJsonToList(list_out_Json);
						if(list_out!=null){
							for(int i =0;i<list_out.size();i++){
								Object t_album = list_out.get(i);
								String json_Album = JsonUtil.toJson(t_album);
								Album album = parseAlbum(json_Album);
								album_map.put(album.getId(), album);
							}
						}
					}
				}
				if(valueMap.get("myListenList")!=null){
					String list_out_Json2 = JsonUtil.toJson(valueMap.get("myListenList"));
					if(AppUtils.isNotBlank(list_out_Json2)){
						List<Object> list_out2 = JsonUtil.fromJsonToList(list_out_Json2);
						if(list_out2!=null){
							for(int i =0;i<list_out2.size();i++){
								Object t_listen = list_out2.get(i);
								String json_listen = JsonUtil.toJson(t_listen);
								MyListen mylisten = parseMyListen(json_listen);
								// When no album matches, a placeholder Album holding only the id
								// is attached, so every entry added by this loop has a non-null
								// album.
								Album a =  album_map.get(mylisten.getAlbumId());
								if (a==null){//无对应专辑时 生成一个只有id的空专辑
									a  =  new Album();
									a.setId(mylisten.getAlbumId());
								}
								mylisten.setAlbum(a);
								user_listen_list.addMyListen( mylisten);
							}
						}
					}
				}
				//专辑相关信息
				if(valueMap.get("albumImgs")!=null){
					// Image entries are parsed as ListenCommonFile and kept as a flat list on the
					// page, not attached to any Album.
					String list_out_Json = JsonUtil.toJson(valueMap.get("albumImgs"));
					if(AppUtils.isNotBlank(list_out_Json)){
						List<Object> list_out2 = JsonUtil.fromJsonToList(list_out_Json);
						if(list_out2!=null){
							for(int i =0;i<list_out2.size();i++){
								Object t_file = list_out2.get(i);
								String json_file = JsonUtil.toJson(t_file);
								ListenCommonFile file = EntityParserImpl.getInstance().parseAlbumFile(json_file);
								user_listen_list.addListenCommonFile( file);
							}
						}
					}
				}
				//专辑相关信息
				if(valueMap.get("albumLabels")!=null){
					// Labels are parsed by EntityParserImpl and appended in reply order.
					String list_out_Json = JsonUtil.toJson(valueMap.get("albumLabels"));
					if(AppUtils.isNotBlank(list_out_Json)){
						List<Object> list_out2 = JsonUtil.fromJsonToList(list_out_Json);
						if(list_out2!=null){
							for(int i =0;i<list_out2.size();i++){
								Object t_label = list_out2.get(i);
								String json_label = JsonUtil.toJson(t_label);
								Label l = EntityParserImpl.getInstance().parseLabel(json_label);
								user_listen_list.addLabel( l);
							}
						}
					}
				}
			}
		}

		return rr;
	}
	
	/**
	 * Uses the same conventions as EntityParserImpl: string ids through Long.valueOf, the two
	 * recording counts and isActive cast to short, and stamps cast to long. clientIdentify is
	 * copied as is.
	 */
	private static MyListen parseMyListen(String json_ml){
		MyListen m = new MyListen();
		Map<String,Object> dMap = JsonUtil.fromJsonToMap(json_ml);
		if(dMap.get("id")!=null)
			m.setId(Long.valueOf( (String)dMap.get("id")));
		if(dMap.get("partyId")!=null)
			m.setPartyId(Long.valueOf( (String)dMap.get("partyId")));
		if(dMap.get("albumId")!=null)
			m.setAlbumId(Long.valueOf( (String)dMap.get("albumId")));
		if(dMap.get("listenRecodingAmount")!=null)
			m.setListenRecodingAmount(  (short)((Double)dMap.get("listenRecodingAmount")).doubleValue() );
		if(dMap.get("syncRecodingAmount")!=null)
			m.setSyncRecodingAmount( (short)((Double)dMap.get("syncRecodingAmount")).doubleValue() );
		m.setClientIdentify( (String)dMap.get("clientIdentify"));
		if(dMap.get("syncTimestamp")!=null)
			m.setSyncTimestamp( (long)((Double)dMap.get("syncTimestamp")).doubleValue() );
		if(dMap.get("isActive")!=null)
			m.setIsActive( (short)((Double)dMap.get("isActive")).doubleValue() );
		if(dMap.get("createdStamp")!=null)
			m.setCreatedStamp( (long)((Double)dMap.get("createdStamp")).doubleValue() );
		if(dMap.get("lastUpdatedStamp")!=null)
			m.setLastUpdatedStamp( (long)((Double)dMap.get("lastUpdatedStamp")).doubleValue() );
		return m;
	}
	/**
	 * Delegates to the shared EntityParserImpl, so both page parsers build albums the same way.
	 */
	private static Album parseAlbum(String json_a){
		return EntityParserImpl.getInstance().parseAlbum(json_a);
	}
	/**
	 * Fills an Album2 for my_listen_id with paging flags, interaction records, listen files and
	 * persons. When listenRecodingList is present, album and myListen are required and must agree
	 * on album id; otherwise the exception built by CrashReporter.runtimeError is thrown and
	 * parsing stops.
	 */
	private ApiResult parseListenRecodingPage(InputStream in,long my_listen_id) throws CrashReporter{
		ApiResult rr = new ApiResult();
		
		Album2 my_listen = new Album2(my_listen_id);
		rr.setValue(my_listen);
		
		//json解析处理
		AppContext ac = context;
		String xml_data = readResponse(in);
		Map<String,Object> dMap = JsonUtil.fromJsonToMap(xml_data);
		if(dMap != null){
			String code = (String)dMap.get("code");
			rr.setCode(code);
			if(!code.equals("0")){
				rr.setErrorCode(String.valueOf(dMap.get("errorCode")));
			}else{
				Map<String,Object> valueMap = JsonUtil.fromJsonToMap( JsonUtil.toJson(dMap.get("value")));
				//byPage的状态信息项
				if(valueMap.get("totalCount")!=null)
					my_listen.setTotalCount( (int)((Double)valueMap.get("totalCount")).doubleValue());
				if(valueMap.get("totalPage")!=null)
					my_listen.setTotalPage(  (int)((Double)valueMap.get("totalPage")).doubleValue());
				if(valueMap.get("hasPre")!=null)
					my_listen.setHasPre( (Boolean)valueMap.get("hasPre") );
				if(valueMap.get("hasNext")!=null)
					my_listen.setHasNext( (Boolean)valueMap.get("hasNext") );
				
				if(valueMap.get("listenRecodingList")!=null){
					Album a=null;
					if(valueMap.get("album")!=null){
						String json_album =  JsonUtil.toJson(valueMap.get("album"));
						a = parseAlbum(json_album);
					}else{
						throw CrashReporter.runtimeError(new Exception("返回数据不完整，无Album"));
					}
					
					MyListen my_listen_entity = null;
					if(valueMap.get("myListen")!=null){
						String json_mylisten =  JsonUtil.toJson(valueMap.get("myListen"));
						my_listen_entity = parseMyListen(json_mylisten);
					}else{
						throw CrashReporter.runtimeError(new Exception("返回数据不完整，无MyListen"));
					}
					
					// Long.equals compares values, so ids 7 and 7 match; a MyListen without
					// albumId throws NullPointerException here.
					if(my_listen_entity.getAlbumId().equals(a.getId())){
						my_listen_entity.setAlbum(a);
					}else{
						throw CrashReporter.runtimeError(new Exception("返回数据MyListen的albumId与Album不对应"));
					}
					my_listen.setMyListen(my_listen_entity);
					
					// Records are read only after the album check passes, so a mismatched reply
					// adds none of them.
					String list_out_Json = JsonUtil.toJson(valueMap.get("listenRecodingList"));
					if(AppUtils.isNotBlank(list_out_Json)){
						List<Object> list_out = JsonUtil.fromJsonToList(list_out_Json);
						if(list_out!=null){
							for(int i =0;i<list_out.size();i++){
								Object t_listen_interact = list_out.get(i);
								String json_listen_interact = JsonUtil.toJson(t_listen_interact);
								
								// Each interaction record is parsed inline: eight string-encoded
								// ids, then type, content and client strings, interactTime and the
								// numeric stamps.
								ListenInteractRecord l = new ListenInteractRecord();
								Map<String,Object> dMap2 = JsonUtil.fromJsonToMap(json_listen_interact);
								if(dMap2.get("id")!=null)
									l.setId(Long.valueOf( (String)dMap2.get("id")));
								if(dMap2.get("parentId")!=null)
									l.setParentId(Long.valueOf((String)dMap2.get("parentId")));
								if(dMap2.get("myListenId")!=null)
									l.setMyListenId(Long.valueOf((String)dMap2.get("myListenId")));
								if(dMap2.get("partyId")!=null)
									l.setPartyId(Long.valueOf((String)dMap2.get("partyId")));
								if(dMap2.get("replyToPartyId")!=null)
									l.setReplyToPartyId(Long.valueOf((String)dMap2.get("replyToPartyId")));
								if(dMap2.get("albumId")!=null)
									l.setAlbumId(Long.valueOf((String)dMap2.get("albumId")));
								if(dMap2.get("articleId")!=null)
									l.setArticleId(Long.valueOf((String)dMap2.get("articleId")));
								if(dMap2.get("partyGroupId")!=null)
									l.setPartyGroupId(Long.valueOf((String)dMap2.get("partyGroupId")));
								l.setRecodingType( (String)dMap2.get("recodingType"));
								if(dMap2.get("interactTime")!=null)
									l.setInteractTime( (long)((Double)dMap2.get("interactTime")).doubleValue() );
								l.setInteractType((String)dMap2.get("interactType"));
								l.setContentType((String)dMap2.get("contentType"));
								l.setDescBrief((String)dMap2.get("descBrief"));
								l.setClientIdentify((String)dMap2.get("clientIdentify"));
								if(dMap2.get("syncTimestamp")!=null)
									l.setSyncTimestamp((long) ((Double)dMap2.get("syncTimestamp")).doubleValue() );
								if(dMap2.get("isActive")!=null)
									l.setIsActive( (short)((Double)dMap2.get("isActive")).doubleValue() );
								if(dMap2.get("createdStamp")!=null)
									l.setCreatedStamp( (long)((Double)dMap2.get("createdStamp")).doubleValue() );
								if(dMap2.get("lastUpdatedStamp")!=null)
									l.setLastUpdatedStamp( (long)((Double)dMap2.get("lastUpdatedStamp")).doubleValue() );
								//下载数据 设为已同步
								l.setUploadStatus(UploadState.Synchronized.code);
								my_listen.addListenInterRecord(l);
							}
						}
					}
				}
				// Read whether or not listenRecodingList is present and without the album checks,
				// so files can be added to a reply that has no records.
				if(valueMap.get("listenFileList")!=null){
					String list_out_Json = JsonUtil.toJson(valueMap.get("listenFileList"));
					if(AppUtils.isNotBlank(list_out_Json)){
						List<Object> list_out = JsonUtil.fromJsonToList(list_out_Json);
						if(list_out!=null){
							for(int i =0;i<list_out.size();i++){
								Object t_listen_file = list_out.get(i);
								String json_listen_file = JsonUtil.toJson(t_listen_file);
								
								// Listen files are parsed inline; the owning record is linked only
								// through listenRecodingId, not by object reference.
								ListenFile l = new ListenFile();
								Map<String,Object> dMap2 = JsonUtil.fromJsonToMap(json_listen_file);
								if(dMap2.get("id")!=null)
									l.setId(Long.valueOf((String)dMap2.get("id")));
								if(dMap2.get("listenRecodingId")!=null)
									l.setListenRecodingId(Long.valueOf((String)dMap2.get("listenRecodingId")));
								l.setAttachFileType( (String)dMap2.get("attachFileType"));
								l.setFileType((String)dMap2.get("fileType"));
								l.setFileUrl(((String) dMap2.get("fileUrl")));
								if(dMap2.get("playSecond")!=null)
									l.setPlaySecond( (int)((Double)dMap2.get("playSecond")).doubleValue() );
								if(dMap2.get("isActive")!=null)
									l.setIsActive( (short)((Double)dMap2.get("isActive")).doubleValue() );
								if(dMap2.get("createdStamp")!=null)
									l.setCreatedStamp( (long)((Double)dMap2.get("createdStamp")).doubleValue() );
								if(dMap2.get("lastUpdatedStamp")!=null)
									l.setLastUpdatedStamp( (long)((Double)dMap2.get("lastUpdatedStamp")).doubleValue() );
								
								my_listen.addListenFile(l);
							}
						}
					}
				}
				
				
				if(valueMap.get("familyInfo")!=null){
					String list_out_Json = JsonUtil.toJson(valueMap.get("familyInfo"));
					if(AppUtils.isNotBlank(list_out_Json)){
						List<Object> list_out2 = JsonUtil.fromJsonToList(list_out_Json);
						if(list_out2!=null){
							for(int i =0;i<list_out2.size();i++){
								Object t_family = list_out2.get(i);
								JsonUtil.toJson(t_family);
								EntityParserImpl.getInstance();
								my_listen.addFamily( null);
							}
						}
					}
				}
				// UserInfo is an array of person objects, each converted by parsePerson and
				// appended in order.
				if(valueMap.get("userInfo")!=null){
					String list_out_Json = JsonUtil.toJson(valueMap.get("userInfo"));
					if(AppUtils.isNotBlank(list_out_Json)){
						List<Object> list_out2 = JsonUtil.fromJsonToList(list_out_Json);
						if(list_out2!=null){
							for(int i =0;i<list_out2.size();i++){
								Object t_person = list_out2.get(i);
								String json_person = JsonUtil.toJson(t_person);
								Person p = EntityParserImpl.getInstance().parsePerson(json_person);
								my_listen.addPerson( p);
							}
						}
					}
				}
			}
		}

		return rr;
	}
	
	
	//ContentApi implements
	@Override
	public final ApiResult getListenRecordingPage(long partyId,long albumId,long myListenId,Long startDate,Long endDate,int pageNo)throws CrashReporter{
		// The same f[...] filter form as getMyListenPage, plus album and myListen ids. The dates
		// are sent only when non-null, pageRows is fixed at 11, and myListenId also becomes the id
		// of the returned Album2.
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("f[partyId]", partyId);
		params.put("f[albumId]", albumId);
		params.put("f[myListenId]", myListenId);
		if(startDate!=null)
			params.put("f[startDate]", startDate);
		if(endDate!=null)
			params.put("f[endDate]", endDate);
		params.put("pageNo", pageNo);
		params.put("pageRows", 11);
		
		String url = "https://api.example/tt/mylisten/listenRecoding";
		InputStream is = httpPost(context, url, params);
		// An incomplete or mismatched reply reaches the caller as the CrashReporter thrown inside
		// the parser.
		ApiResult rr = parseListenRecodingPage(is,myListenId);
		return rr;
	}
	
	/**
	 * 按时间范围分页获取收听列表
	 * @param partyId
	 * @param startDate 起始时间
	 * @param endDate 结束时间
	 * @param pageNo
	 * @return
	 * @throws CrashReporter
	 */
	@Override
	public final ApiResult getMyListenPage(long partyId,Long startDate,Long endDate,int pageNo)throws CrashReporter{
		// The paging and date filters match getListenRecordingPage, and the reply is parsed into a
		// MyListenPage for partyId.
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("f[partyId]", partyId);
		if(startDate!=null)
			params.put("f[startDate]", startDate);
		if(endDate!=null)
			params.put("f[endDate]", endDate);
		params.put("pageNo", pageNo);
		params.put("pageRows", 11);
		
		String url = "https://api.example/tt/mylisten/myListen";
		InputStream is = httpPost(context, url, params);
		ApiResult rr = parseMyListenPage( is, partyId);
		return rr;
	}
	
	@Override
	public final ApiResult uploadFile(File f_up)throws CrashReporter{
		// The file is sent under the multipart field name "files", and the reply goes to the
		// generic ApiResult.parse instead of a page parser.
		Map<String,File> files = new HashMap<String,File>();
		files.put("files", f_up);
		String url = "https://api.example/tt/mylisten/upload";
		InputStream is = postMultipart(context, url, files);
		return ApiResult.parse(context, is);
	}
	//ContentApi end
	
	
}
