/*
 * Implements the app-level endpoints. Each one builds a form parameter map, posts it through
 * ApiClient.httpPost with the stored AppContext, and turns the JSON reply into model objects.
 * Tag-list and message-template replies are parsed here into paged results wrapped in an
 * ApiResult, while feedback and hot-tag replies go to the models' own parse methods. Paged
 * requests always ask for 10 rows and add date filters only when they are given. Numeric JSON
 * fields are cast to Double and then truncated to int, long or short.
 */
package com.ralvano.ting.app.api;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.HotTagList;
import com.ralvano.ting.app.model.InnerMessagePage;
import com.ralvano.ting.app.model.InnerMessageTemplate;
import com.ralvano.ting.app.model.TagPage;
import com.ralvano.ting.app.model.Taglib;
import com.ralvano.ting.app.util.AppUtils;
import com.ralvano.ting.app.util.JsonUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppApiImpl extends ApiClient implements AppApi {
  /**
   * Used for every request's cookie, User-Agent and config lookups, and passed to the model
   * parsers.
   */
  private AppContext context;

  public AppApiImpl(AppContext appContext) {
    this.context = appContext;
  }
  
  /**
   * The returned ApiResult always holds a TagPage, even when the body does not parse or reports an
   * error. In those cases the page stays empty.
   */
  private ApiResult parseTagList(InputStream inputStream){
    ApiResult apiResult = new ApiResult();
    String jsonResponse = ApiClient.readResponse(inputStream);
    TagPage tagPage = new TagPage();
    apiResult.setValue(tagPage);
    Map<String, Object> responseBody = JsonUtil.fromJsonToMap(jsonResponse);
    if(responseBody != null){
      String code = (String) responseBody.get("code");
      apiResult.setCode(code);
      // Any code other than "0" is treated as a failure. Only the errorCode is copied then, and
      // the page fields stay unset.
      if(!code.equals("0")){
        String errorCode = String.valueOf(responseBody.get("errorCode"));
        apiResult.setErrorCode(errorCode);
      }else{
        // The nested value object is serialized back to JSON and parsed again, so that it can be
        // read as a plain map.
        Map<String, Object> valueMap = JsonUtil.fromJsonToMap(JsonUtil.toJson(responseBody.get("value")));
        if(valueMap.get("totalCount") != null){
          // Numbers arrive as Double and are truncated. For example, 12.0 becomes a totalCount of
          // 12.
          int totalCount = (int)((Double)valueMap.get("totalCount")).doubleValue();
          tagPage.setTotalCount(totalCount);
        }
        if(valueMap.get("totalPage") != null){
          int totalPage = (int)((Double)valueMap.get("totalPage")).doubleValue();
          tagPage.setTotalPage(totalPage);
        }
        if(valueMap.get("hasPre") != null){
          tagPage.setHasPre((Boolean)valueMap.get("hasPre"));
        }
        if(valueMap.get("hasNext") != null){
          tagPage.setHasNext((Boolean)valueMap.get("hasNext"));
        }
        
        String taglibSetStr = JsonUtil.toJson(valueMap.get("taglibList"));//标签库列表
        List<Object> taglibSet = JsonUtil.fromJsonToList(taglibSetStr);
        // Tags are read only when the serialized list text is non-blank, and each element goes
        // through the same serialize-and-parse round trip into a map.
        if(AppUtils.isNotBlank(taglibSetStr)){
          for(int i = 0; i < taglibSet.size(); i++){
            String taglibStr = JsonUtil.toJson(taglibSet.get(i));
            Taglib taglib = new Taglib();
            Map<String, Object> taglibMap = JsonUtil.fromJsonToMap(taglibStr);
            if(taglibMap.get("id") != null){
              // The id arrives as a JSON string, not a number, so it is parsed with Long.valueOf.
              // A non-numeric id throws NumberFormatException.
              taglib.setId(Long.valueOf((String)taglibMap.get("id")));
            }
            taglib.setTagType((String)taglibMap.get("tagType"));
            taglib.setLabelContent((String)taglibMap.get("labelContent"));
            if(taglibMap.get("sequence") != null){
              int sequence = (int)((Double)taglibMap.get("sequence")).doubleValue();
              taglib.setSequence(sequence);
            }
            if(taglibMap.get("syncTimestamp") != null){
              // Passing through double keeps millisecond timestamps exact up to 2^53, which is far
              // beyond current epoch values.
              long syncTimestamp = (long)((Double)taglibMap.get("syncTimestamp")).doubleValue();
              taglib.setSyncTimestamp(syncTimestamp);
            }
            if(taglibMap.get("lastUpdatedStamp") != null){
              long lastUpdatedStamp = (long)((Double)taglibMap.get("lastUpdatedStamp")).doubleValue();
              taglib.setLastUpdatedStamp(lastUpdatedStamp);
            }
            if(taglibMap.get("isActive") != null){
              short isActive = (short)((Double)taglibMap.get("isActive")).doubleValue();
              taglib.setIsActive(isActive);
            }
            
            // Tags are added in the order the server listed them.
            tagPage.addTablib(taglib);
          }
        }
      }
    }
    
    return apiResult;
  }
  
  /**
   * 解析站内消息模版
   */
  private ApiResult parseMessageTemplates(InputStream inputStream) {
    // Follows the same steps as parseTagList, but builds an InnerMessagePage from the "tempList"
    // array.
    ApiResult apiResult = new ApiResult();
    InnerMessagePage messagePage = new InnerMessagePage();
    apiResult.setValue(messagePage);
    String jsonResponse = ApiClient.readResponse(inputStream);
    Map<String, Object> responseBody = JsonUtil.fromJsonToMap(jsonResponse);
    if(responseBody != null){
      String code = (String) responseBody.get("code");
      apiResult.setCode(code);
      if(!code.equals("0")){
        String errorCode = String.valueOf(responseBody.get("errorCode"));
        apiResult.setErrorCode(errorCode);
      }else{
        Map<String, Object> valueMap = JsonUtil.fromJsonToMap(JsonUtil.toJson(responseBody.get("value")));
        if(valueMap.get("totalCount") != null){
          int totalCount = (int)((Double)valueMap.get("totalCount")).doubleValue();
          messagePage.setTotalCount(totalCount);
        }
        if(valueMap.get("totalPage") != null){
          int totalPage = (int)((Double)valueMap.get("totalPage")).doubleValue();
          messagePage.setTotalPage(totalPage);
        }
        if(valueMap.get("hasPre") != null){
          messagePage.setHasPre((Boolean)valueMap.get("hasPre"));
        }
        if(valueMap.get("hasNext") != null){
          messagePage.setHasNext((Boolean)valueMap.get("hasNext"));
        }
        
        String messageTemplateSetStr = JsonUtil.toJson(valueMap.get("tempList"));//消息模版列表
        List<Object> messageTemplateSet = JsonUtil.fromJsonToList(messageTemplateSetStr);
        if(AppUtils.isNotBlank(messageTemplateSetStr)){
          for(int i = 0; i < messageTemplateSet.size(); i++){
            String messageTemplateStr = JsonUtil.toJson(messageTemplateSet.get(i));
            InnerMessageTemplate messageTemplate = new InnerMessageTemplate();
            Map<String, Object> messageTemplateMap = JsonUtil.fromJsonToMap(messageTemplateStr);
            if(messageTemplateMap.get("id") != null){
              // As with tags, the template id is a numeric string parsed into a Long.
              messageTemplate.setId(Long.valueOf((String)messageTemplateMap.get("id")));
            }
            messageTemplate.setCode((String)messageTemplateMap.get("code"));
            messageTemplate.setInnerMsgTitle((String)messageTemplateMap.get("innerMsgTitle"));
            messageTemplate.setInnerMsgContent((String)messageTemplateMap.get("innerMsgContent"));
            messageTemplate.setDescription((String)messageTemplateMap.get("description"));
            if(messageTemplateMap.get("appNeed") != null){
              // appNeed and isActive are narrowed from Double to short, so a value such as 1.0
              // becomes 1.
              short appNeed = (short)((Double)messageTemplateMap.get("appNeed")).doubleValue();
              messageTemplate.setAppNeed(appNeed);
            }
            if(messageTemplateMap.get("isActive") != null){
              short isActive = (short)((Double)messageTemplateMap.get("isActive")).doubleValue();
              messageTemplate.setIsActive(isActive);
            }
            if(messageTemplateMap.get("createdStamp") != null){
              long createdStamp = (long)((Double)messageTemplateMap.get("createdStamp")).doubleValue();
              messageTemplate.setCreatedStamp(createdStamp);
            }
            if(messageTemplateMap.get("lastUpdatedStamp") != null){
              long lastUpdatedStamp = (long)((Double)messageTemplateMap.get("lastUpdatedStamp")).doubleValue();
              messageTemplate.setLastUpdatedStamp(lastUpdatedStamp);
            }
            
            messagePage.addInnerMessageTemplate(messageTemplate);
          }
        }
      }
    }
    
    return apiResult;
  }

  @Override
  public final ApiResult submitFeedback(final long partyId, final String feedbackType, final String content, int contactType, final String contact) throws CrashReporter {
    Map<String, Object> paramsMap = new HashMap<String, Object>();
    paramsMap.put("partyId", Long.valueOf(partyId));
    paramsMap.put("feedbackType", feedbackType);
    paramsMap.put("content", content);
    paramsMap.put("contact", contact);
    paramsMap.put("contactType", contactType);

    String url = "http://api.listen-app.example/tt/person/userFeedback";
    InputStream responseBody = ApiClient.httpPost(context, url, paramsMap);

    return ApiResult.parse(context, responseBody);
  }
  
  @Override
  public final ApiResult getTagList(final Long startDate, int pageNo) throws CrashReporter {
    Map<String, Object> paramsMap = new HashMap<String, Object>();
    if(startDate != null){
      paramsMap.put("f[startDate]", startDate);
    }
    paramsMap.put("pageNo", pageNo);
    paramsMap.put("pageRows", 10);

    String url = "http://api.listen-app.example/tt/listencommon/getTaglibs";
    InputStream inputStream = ApiClient.httpPost(context, url, paramsMap);

    return this.parseTagList(inputStream);
  }
  
  @Override
  public final ApiResult getMessageTemplates(final Long startDate, final Long endDate, final int pageNo) throws CrashReporter {
    Map<String, Object> paramsMap = new HashMap<String, Object>();
    if(startDate != null){
      paramsMap.put("f[startDate]", startDate);
    }
    if(endDate != null){
      paramsMap.put("f[endDate]", endDate);
    }
    paramsMap.put("pageNo", pageNo);
    paramsMap.put("pageRows", 10);

    String url = "http://api.listen-app.example/tt/listencommon/getMessageTemp";
    InputStream inputStream = ApiClient.httpPost(context, url, paramsMap);

    return this.parseMessageTemplates(inputStream);
  }
  
  @Override
  public final HotTagList getHotTagList(final Long startDate, int pageNo) throws CrashReporter {
    Map<String, Object> paramsMap = new HashMap<String, Object>();
    if(startDate != null){
      paramsMap.put("f[startDate]", startDate);
    }
    paramsMap.put("pageNo", pageNo);
    paramsMap.put("pageRows", 10);

    String url = "http://api.listen-app.example/tt/listencommon/getHotTaglibs";
    InputStream inputStream = ApiClient.httpPost(context, url, paramsMap);
    
    return HotTagList.parse(context, inputStream);
  }
}
