/*
 * Builds one page of hot labels from an API response stream. parse reads the stream as text and
 * turns the JSON into a map. It fills the result only when "code" is "0", reading the paging
 * fields and then each entry of "hotTaglibList" into a HotLabel. JSON numbers arrive as Double and
 * are narrowed by casts. For any other code, parse returns an object with zero counts, false flags
 * and an empty list.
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

/**
 * 推荐标签分页列表
 *
 */
public final class HotTagList extends BaseModel {
	
    private static final long serialVersionUID = 564792954121049387L;

	private boolean hasNext;
	
	private boolean hasPre;
	
	private int totalCount;
	
	private int totalPage;
	
	/**
	 * parse fills this list; the getter returns the list itself, so callers can change it.
	 */
	private List<HotLabel> hotTaglibList = new ArrayList<HotLabel>();
    
	public HotTagList() {
	};

    public static HotTagList parse(AppContext appContext,InputStream inputStream) {
    	HotTagList retList = new HotTagList();
    	
    	String response = ApiClient.readResponse(inputStream);
    	
		Map<String, Object> retJsonMap = JsonUtil.fromJsonToMap(response);
    	 if(null != retJsonMap && ((String)retJsonMap.get("code")).equals("0")){
    		 // The value is serialized and parsed again so that it is read as a map whatever form
    		 // it was first parsed into.
    		 Map<String, Object> valueJsonMap = JsonUtil.fromJsonToMap(JsonUtil.toJson(retJsonMap.get("value")));
    		 if(null != valueJsonMap){
    			 
    			if(valueJsonMap.get("totalCount") != null){
    				// Truncating casts: 12.0 becomes 12, and a fractional value such as 3.7
    				// becomes 3.
    				retList.totalCount = (int) ((double)((Double)valueJsonMap.get("totalCount")));
    			}
    			
    			if(valueJsonMap.get("totalPage") != null){
    				retList.totalPage = (int) ((double)((Double)valueJsonMap.get("totalPage")));
    			}
    			
    			if(valueJsonMap.get("hasPre") != null){
    				retList.hasPre = (Boolean) (valueJsonMap.get("hasPre"));
    			}
    			
    			if(valueJsonMap.get("hasNext") != null){
    				retList.hasNext = (Boolean) (valueJsonMap.get("hasNext"));
    			}
    			
    			String hotTaglibListStr = JsonUtil.toJson(valueJsonMap.get("hotTaglibList"));
    			List<Object> hotTaglibObjList = JsonUtil.fromJsonToList(hotTaglibListStr);
    			
    			// The loop runs only when the serialized list text is not blank.
    			if(AppUtils.isNotBlank(hotTaglibListStr)){

    				for(int i = 0 ; i< hotTaglibObjList.size() ; i++){
    					HotLabel hotLabel = new HotLabel();
    					Object hotLabelObj = hotTaglibObjList.get(i);
    					
    					Map<String , Object> hotLabelObjMap = JsonUtil.fromJsonToMap(JsonUtil.toJson(hotLabelObj));
    					
    					if(hotLabelObjMap.get("id") != null){
    						// The id is read as a string and parsed with Long.valueOf, unlike the
    						// numeric fields below.
    						hotLabel.setId(Long.valueOf((String) (hotLabelObjMap.get("id"))));
    					}
    					
    					if(hotLabelObjMap.get("labelContent") != null){
    						hotLabel.setLabelContent(((String)(hotLabelObjMap.get("labelContent"))));
    					}
    					
    					if(hotLabelObjMap.get("hotLevel") != null){
    						hotLabel.setHotLevel((int) ((double)((Double)hotLabelObjMap.get("hotLevel"))));
    					}
    					
    					if(hotLabelObjMap.get("syncTimestamp") != null){
    						hotLabel.setSyncTimestamp((long)((double)((Double)hotLabelObjMap.get("syncTimestamp"))));
    					}
    					
    					if(hotLabelObjMap.get("isActive") != null){
    						// Narrowed in two steps, double to int to short: 1.0 becomes 1.
    						hotLabel.setIsActive((short)(int)(double)((Double) (hotLabelObjMap.get("isActive"))));
    					}
    					
    					if(hotLabelObjMap.get("lastUpdatedStamp") != null){
    						hotLabel.setLastUpdatedStamp(((long)(double)((Double)(hotLabelObjMap.get("lastUpdatedStamp")))));
    					}
    					
    					if(hotLabelObjMap.get("createdStamp") != null){
    						hotLabel.setCreatedStamp(((long)(double)((Double)(hotLabelObjMap.get("createdStamp")))));
    					}
    					// Labels are appended in response order.
    					retList.getHotTaglibList().add(hotLabel);
    				}
    			}
    		 }
    	 }
    	return retList;
    }

    public final List<HotLabel> getHotTaglibList(){
    	return hotTaglibList;
    }

	public final  int getTotalCount() {
		return totalCount;
	}

	public final  int getTotalPage() {
		return totalPage;
	}

	public final  boolean isHasNext() {
		return hasNext;
	}

	public final  boolean isHasPre() {
		return hasPre;
	}

	public final  void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public final  void setHasPre(boolean hasPre) {
		this.hasPre = hasPre;
	}

	public final  void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public final  void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	
 
}
