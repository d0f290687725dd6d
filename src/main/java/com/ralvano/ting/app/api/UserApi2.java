/*
 * Implements the UserApi profile calls over an AppContext fixed at construction: fetching a
 * profile, saving edits, uploading a head image and initialising a user from device details.
 * fetchPerson and submitForm read their replies through parseResult. On code "0", parseResult
 * turns the value into a Person; on other codes it records the error code and looks up its message
 * in AppContext.errorCodes. savePerson and uploadFile use ApiResult.parse instead.
 */
package com.ralvano.ting.app.api;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Person;
import com.ralvano.ting.app.util.AppUtils;
import com.ralvano.ting.app.util.JsonUtil;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户相关接口
 */
public final class UserApi2 extends ApiClient implements UserApi{ 
 	/**
 	 * Set once by the constructor and passed to every request.
 	 */
 	private AppContext context;
 	
 	public UserApi2( AppContext aContext){ 
 		this.context = aContext;
 	}
 	
 	/**
 	 * If the reply is not a JSON map, the result comes back with no code and no value.
 	 */
 	private ApiResult parseResult(InputStream is) throws CrashReporter{
  		ApiResult apiResult = new ApiResult();
  		String json = readResponse( is );
  		Person person = new Person();
  		Map<String , Object> data = JsonUtil.fromJsonToMap( json );
  		if (data != null){
  			String code = (String)data.get("code");
  			apiResult.setCode(code);
  			if (code.equals("0")){
  				json = JsonUtil.toJson(data.get("value"));
  				// A success code with a blank value is treated as a failure, and a CrashReporter
  				// is thrown instead of returning an empty Person.
  				if (AppUtils.isNotBlank(json)){
  					person = EntityParserImpl.getInstance().parsePerson(json);
   					apiResult.setValue( person );
   				}else{
  					//返回数据有误
  					throw CrashReporter.runtimeError( new Exception("返回数据有误") );
  				}
  			}else{
   				apiResult.setErrorCode( String.valueOf(data.get("errorCode")));
  				// The message is set only for codes listed in AppContext.errorCodes; for other
  				// codes errorMsg stays unset.
  				if(AppContext.errorCodes.containsKey(String.valueOf(data.get("errorCode")))){
  					apiResult.setErrorMsg( AppContext.errorCodes.get(String.valueOf(data.get("errorCode")))); 
				}
  			} 
  		}
  		return apiResult;
 	}
  
 
	@Override
	public final ApiResult fetchPerson( long partyId ) throws CrashReporter{
		Map<String , Object> paramMap = new HashMap< String , Object >();
		paramMap.put( "partyId" , partyId );
 		InputStream is = httpPost( context , "https://api.example/tt/person/getUserInfo", paramMap );
 		return parseResult( is );
	} 
	
 	
 	@Override
	public final ApiResult savePerson( Person param ) throws CrashReporter {
 		Map<String , Object> paramMap = new HashMap< String , Object >();
  		
  		paramMap.put( "partyId" ,param.getPartyId()  );	 
  		paramMap.put( "constellationCode" ,param.getConstellationCode()  );	 
  		// The city is sent only when its id is positive; with a cityId of 0, both cityId and
  		// cityDescription are left out.
  		if (param.getCityId() > 0){
  	 		paramMap.put( "cityId" ,param.getCityId()  );	  
  	 		paramMap.put( "cityDescription" ,param.getCityDescription()  ); 
  		} 
  		paramMap.put( "name" ,param.getName()  );	 
  		paramMap.put( "sex" ,param.getSex()  );
  		// The birth date is sent as year-month-day text with zero-padded month and day, and its
  		// calendar type is sent only alongside it.
  		if (param.getBirthDate() != null){
  	 		paramMap.put( "birthDay" ,new SimpleDateFormat("yyyy-MM-dd").format(param.getBirthDate())  );	 
  	 		paramMap.put( "calendarTypeBirthDate" ,param.getCalendarTypeBirthDate()  );
  		}
  		paramMap.put( "facePictureUrl" ,param.getFacePictureUrl()  );	 
  		paramMap.put( "description" ,param.getDescription()  );	 
 		
   		InputStream is = httpPost( context , "https://api.example/tt/person/editUserInfo" , paramMap);
  		return ApiResult.parse( context , is );  
  	}

 	@Override
	public final ApiResult uploadFile(File param ) throws CrashReporter{ 
  	 	Map<String , File> paramMap = new HashMap< String ,File >();
  	 	// The image goes out as a multipart part named "files" rather than as a form field.
  	 	paramMap.put("files", param );
   		InputStream is = postMultipart( context , "https://api.example/tt/file/headImgUpload", paramMap);
  		return ApiResult.parse( context , is );
 	} 
 	 
  	@Override
	public final ApiResult submitForm( Map<String , Object> param ) throws CrashReporter {
 		Map<String , Object> paramMap = new HashMap< String , Object >();
	 	// The caller's "personName" value is sent as "name", while the other keys keep their
	 	// names; an absent key is put with a null value.
	 	paramMap.put("name", param.get("personName") );
	 	paramMap.put("appVersion", param.get("appVersion") );
	 	paramMap.put("deviceNo", param.get("deviceNo"));
	 	paramMap.put("deviceType", param.get("deviceType"));
   		paramMap.put("channelId", param.get("channelId"));
	 	paramMap.put("systemVersion", param.get("systemVersion"));
	 	paramMap.put("models", param.get("models"));
	 	paramMap.put("uniqueCode", param.get("uniqueCode"));
	 	paramMap.put("deviceType", param.get("deviceType"));
  		InputStream is = httpPost( context , "https://api.example/tt/person/userInit", paramMap);
  		// This reply is parsed like fetchPerson, so on success its value is a Person.
  		return parseResult( is ); 
	}
}
