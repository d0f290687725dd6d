package com.ralvano.ting.app.api;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Person;

import java.io.File;
import java.util.Map;

/**
 * Calls for the user's own profile and files. Each returns the server outcome as ApiResult or
 * throws CrashReporter.
 */
public interface UserApi {
	
	/**
	 * @param partyId 当前使用的partyId
	 */
	ApiResult fetchPerson(long partyId)throws CrashReporter;
	/**
	 * @param p 待保存的个人信息
	 */
	ApiResult savePerson(Person p) throws CrashReporter;
	
	/**
	 * 上传文件
	 * @param f_up 当前上传的具体文件
	 */
	ApiResult uploadFile(File f_up)throws CrashReporter;
	/**
	 * @param formParam 上传的表单信息
	 */
	ApiResult submitForm(Map<String, Object> formParam)throws CrashReporter;
}
