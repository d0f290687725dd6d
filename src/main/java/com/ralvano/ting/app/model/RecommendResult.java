/*
 * Turns a JSON response into a list of app recommendations. parse reads the whole stream to a
 * string and checks that the top-level "code" is "0". It then takes value.appRecommendation and
 * copies the known fields of each element into an AppRecommend, skipping fields that are absent.
 * Nested parts are turned back into JSON and parsed again to get them as maps and lists. When the
 * code differs or the value is missing, the returned result simply holds an empty list.
 */
package com.ralvano.ting.app.model;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.api.ApiClient;
import com.ralvano.ting.app.util.AppUtils;
import com.ralvano.ting.app.util.JsonUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RecommendResult extends BaseModel {
	private List<AppRecommend> recommendList;

	private static final long serialVersionUID = -4629233678207450487L;

	/**
	 * The list is created here so getRecommendList does not return null and parse can append
	 * through it.
	 */
	public RecommendResult() {
		recommendList = new ArrayList<AppRecommend>();
	}

	public static RecommendResult parse(AppContext ac, InputStream in) {
		String json = ApiClient.readResponse(in);
		RecommendResult result = new RecommendResult();

		Map<String, Object> resultMap = JsonUtil.fromJsonToMap(json);
		if (resultMap != null) {
			String code = (String) resultMap.get("code");
			if (code.equals("0")) { //数值字段解析出来都是Double
				// Serialising the nested object and parsing it again yields it as a Map without
				// casting the raw value.
				Map<String, Object> valueMap = JsonUtil.fromJsonToMap(JsonUtil.toJson(resultMap.get("value")));
				if (valueMap != null) {
					String appRecommendJson = JsonUtil.toJson(valueMap.get("appRecommendation")); //转为list
					List<Object> appRecommendJsonList = JsonUtil.fromJsonToList(appRecommendJson);
					// The check is made on the JSON text of appRecommendation, not on the parsed
					// list.
					if (AppUtils.isNotBlank(appRecommendJson)) {
						for (int i = 0; i < appRecommendJsonList.size(); i++) {
							AppRecommend recomend = new AppRecommend();
							Map<String, Object> recomendJsonMap = JsonUtil.fromJsonToMap(JsonUtil.toJson(appRecommendJsonList.get(i))); //每个元素，然后又转json
							if (recomendJsonMap.get("id") != null) {
								// The id is expected as a string in the JSON and is parsed to a
								// Long here.
								recomend.setId(Long.valueOf((String) recomendJsonMap.get("id")));
							}
							if (recomendJsonMap.get("appIdentify") != null) {
								recomend.setAppIdentify((String) recomendJsonMap.get("appIdentify"));
							}
							if (recomendJsonMap.get("appName") != null) {
								recomend.setAppName((String) recomendJsonMap.get("appName"));
							}
							if (recomendJsonMap.get("appCode") != null) {
								recomend.setAppCode((String) recomendJsonMap.get("appCode"));
							}
							if (recomendJsonMap.get("appType") != null) { 
								recomend.setAppType((String) recomendJsonMap.get("appType"));
							}
							if (recomendJsonMap.get("downloadUrl") != null) { 
								recomend.setDownloadUrl((String) recomendJsonMap.get("downloadUrl"));
							}
							if (recomendJsonMap.get("imgUrl") != null) {
								recomend.setImgUrl((String) recomendJsonMap.get("imgUrl"));
							}
							if (recomendJsonMap.get("callbackDeviceType") != null) {
								recomend.setCallbackDeviceType((String) recomendJsonMap.get("callbackDeviceType"));
							}
							if (recomendJsonMap.get("onStatus") != null) {
								recomend.setOnStatus((String) recomendJsonMap.get("onStatus"));
							}
							if (recomendJsonMap.get("onDatetime") != null) { 
								// The cast drops any fraction, so 1.5E12 becomes 1500000000000.
								recomend.setOnDatetime((long)(double)(Double) recomendJsonMap.get("onDatetime"));//Double先拆箱再转long
							}
							if (recomendJsonMap.get("sequence") != null) {
								// This follows the same Double-to-primitive path as the stamps, so
								// 3.0 becomes 3.
								recomend.setSequence((int)(double)(Double) recomendJsonMap.get("sequence"));
							}
							if (recomendJsonMap.get("syncTimestamp") != null) {  
								recomend.setSyncTimestamp((long)(double)(Double) recomendJsonMap.get("syncTimestamp"));
							}
							if (recomendJsonMap.get("isActive") != null) {
								// For example, 1.0 becomes the int 1 and then the short 1.
								recomend.setIsActive((short)(int)(double)(Double) recomendJsonMap.get("isActive"));//从double再到int再到short
							}
							if (recomendJsonMap.get("appIntroduction") != null) {
								recomend.setAppIntroduction((String) recomendJsonMap.get("appIntroduction"));
							}
							if (recomendJsonMap.get("lastUpdatedStamp") != null) {
								recomend.setLastUpdatedStamp((long)(double)(Double) recomendJsonMap.get("lastUpdatedStamp"));
							}
							if (recomendJsonMap.get("createdStamp") != null) {
								recomend.setCreatedStamp((long)(double)(Double) recomendJsonMap.get("createdStamp"));
							}
							// Entries are appended in the order of the JSON array.
							result.getRecommendList().add(recomend);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * The list held by this object is returned itself, so changes made by the caller show up in
	 * this result.
	 */
	public final List<AppRecommend> getRecommendList() {
		return recommendList;
	}
}
