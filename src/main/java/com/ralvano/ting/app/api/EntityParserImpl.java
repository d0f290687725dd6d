/*
 * Turns a JSON object string into one model object per call by reading it into a key-to-value map
 * with JsonUtil and copying known keys onto a new instance. Identifier keys are expected as JSON
 * strings and go through Long.valueOf, while counts, flags and timestamps are expected as numbers
 * that the map holds as Double and that are narrowed with a primitive cast. Id and numeric keys
 * are copied only when present, so an absent key leaves the model's default. Outside parsePerson,
 * string keys are passed straight to their setters, null when absent. One shared instance is
 * handed out by getInstance.
 */
package com.ralvano.ting.app.api;

import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.Label;
import com.ralvano.ting.app.model.ListenCommonFile;
import com.ralvano.ting.app.model.Person;
import com.ralvano.ting.app.model.UnitArticle;
import com.ralvano.ting.app.util.JsonUtil;

import java.util.Map;

public final class EntityParserImpl implements EntityParser {

	/**
	 * Created on the first getInstance call and returned on every later call; the private
	 * constructor stops other classes from creating more.
	 */
	private static EntityParser instance = null;
    private EntityParserImpl(){}
    public static EntityParser getInstance(){
        if (instance == null){
        	instance = new EntityParserImpl(); 
        }  
        return instance;
    }  
	

	/**
	 * Builds an Album: an id string such as "42" becomes 42L, and a count such as 12.0 is cast to
	 * short 12. A numeric id would fail the String cast with ClassCastException, and a fractional
	 * value is truncated toward zero, so 3.9 gives 3.
	 */
	@Override
	public final Album parseAlbum(String json_a) {
		Album a = new Album();
		Map<String,Object> dMap = JsonUtil.fromJsonToMap(json_a);
		if(dMap.get("id")!=null)
			a.setId(Long.valueOf( (String)dMap.get("id")));
		a.setAlbumName((String)dMap.get("albumName"));
		a.setAlbumType((String)dMap.get("albumType"));
		if(dMap.get("unitAmount")!=null)
			a.setUnitAmount( (short)((Double)dMap.get("unitAmount")).doubleValue() );
		if(dMap.get("articleAmount")!=null)
			a.setArticleAmount((short)((Double)dMap.get("articleAmount")).doubleValue() );
		a.setOnStatus((String)dMap.get("onStatus"));
		a.setIntroduction((String)dMap.get("introduction"));
		if(dMap.get("albumFlag")!=null)
			a.setAlbumFlag((short)((Double)dMap.get("albumFlag")).doubleValue() );
		if(dMap.get("createdStamp")!=null)
			a.setCreatedStamp((long)((Double)dMap.get("createdStamp")).doubleValue() );
		if(dMap.get("lastUpdatedStamp")!=null)
			a.setLastUpdatedStamp((long)((Double)dMap.get("lastUpdatedStamp")).doubleValue() );
		return a;
	}

	
	/**
	 * Builds a ListenCommonFile from four string-encoded reference ids, three strings for the file
	 * kind and location, playSecond and sequence cast to int, syncTimestamp to long and isActive
	 * to short.
	 */
	@Override
	public final ListenCommonFile parseAlbumFile(String json_f) {
		ListenCommonFile l = new  ListenCommonFile();
		Map<String,Object> dMap2 = JsonUtil.fromJsonToMap(json_f);
		if(dMap2.get("id")!=null)
			l.setId(Long.valueOf( (String)dMap2.get("id")));
		if(dMap2.get("topicId")!=null)
			l.setTopicId(Long.valueOf((String)dMap2.get("topicId")));
		if(dMap2.get("albumId")!=null)
			l.setAlbumId(Long.valueOf((String)dMap2.get("albumId")));
		if(dMap2.get("articleId")!=null)
			l.setArticleId(Long.valueOf((String)dMap2.get("articleId")));
		l.setAttachFileType((String)dMap2.get("attachFileType"));
		l.setFileType((String)dMap2.get("fileType"));
		l.setFileUrl((String)dMap2.get("fileUrl"));
		if(dMap2.get("playSecond")!=null)
			l.setPlaySecond( (int)((Double)dMap2.get("playSecond")).doubleValue() );
		if(dMap2.get("sequence")!=null)
			l.setSequence( (int)((Double)dMap2.get("sequence")).doubleValue() );
		if(dMap2.get("syncTimestamp")!=null)
			l.setSyncTimestamp((long) ((Double)dMap2.get("syncTimestamp")).doubleValue() );
		if(dMap2.get("isActive")!=null)
			l.setIsActive( (short)((Double)dMap2.get("isActive")).doubleValue() );
		if(dMap2.get("createdStamp")!=null)
			l.setCreatedStamp( (long)((Double)dMap2.get("createdStamp")).doubleValue() );
		if(dMap2.get("lastUpdatedStamp")!=null)
			l.setLastUpdatedStamp( (long)((Double)dMap2.get("lastUpdatedStamp")).doubleValue() );
		return l;
	}
	
	/**
	 * Builds a Label with four string-encoded ids (own, parent, master, taglib), three copied
	 * strings, isActive and isOwner cast to short, and long stamps.
	 */
	@Override
	public final Label parseLabel(String json_l){
		Label l = new Label();
		Map<String,Object> dMap = JsonUtil.fromJsonToMap(json_l);
		if(dMap.get("id")!=null)
			l.setId(Long.valueOf((String)dMap.get("id")));
		if(dMap.get("parentId")!=null)
			l.setParentId(Long.valueOf((String)dMap.get("parentId")));
		if(dMap.get("masterId")!=null)
			l.setMasterId(Long.valueOf((String)dMap.get("masterId")));
		if(dMap.get("taglibId")!=null)
			l.setTaglibId(Long.valueOf((String)dMap.get("taglibId")));
		l.setTagType( (String)dMap.get("tagType"));
		l.setLabelContent((String)dMap.get("labelContent"));
		l.setType((String)dMap.get("type"));
		if(dMap.get("isActive")!=null)
			l.setIsActive( (short)((Double)dMap.get("isActive")).doubleValue() );
		if(dMap.get("createdStamp")!=null)
			l.setCreatedStamp( (long)((Double)dMap.get("createdStamp")).doubleValue() );
		if(dMap.get("lastUpdatedStamp")!=null)
			l.setLastUpdatedStamp( (long)((Double)dMap.get("lastUpdatedStamp")).doubleValue() );
		if(dMap.get("isOwner")!=null)
			l.setIsOwner((short)((Double)dMap.get("isOwner")).doubleValue() );
		return l;
	}

	/**
	 * Reads one flat JSON object into two models: the article keys fill a new Article, and unitId,
	 * sequence, syncTimestamp and isActive fill the UnitArticle that wraps it. The stakeholders
	 * key is read in lower case, and playSecond is cast to short here, while parseAlbumFile casts
	 * it to int.
	 */
	@Override
	public final UnitArticle parseArticleUnit(String json_au) {
		Article a = new Article();
		Map<String,Object> dMap = JsonUtil.fromJsonToMap(json_au);
		if(dMap.get("id")!=null)
			a.setId(Long.valueOf((String)dMap.get("id")));
		a.setArticleName((String)dMap.get("articleName"));
		a.setOnStatus((String)dMap.get("onStatus"));
		if(dMap.get("playSecond")!=null)
			a.setPlaySecond((short)((Double)dMap.get("playSecond")).doubleValue() );
		a.setStakeHolders((String)dMap.get("stakeholders"));
		a.setIntroduction((String)dMap.get("introduction"));
		if(dMap.get("createdStamp")!=null)
			a.setCreatedStamp((long)((Double)dMap.get("createdStamp")).doubleValue() );
		if(dMap.get("lastUpdatedStamp")!=null)
			a.setLastUpdatedStamp((long)((Double)dMap.get("lastUpdatedStamp")).doubleValue() );
		
		UnitArticle u_a = new UnitArticle();
		u_a.setArticle(a);
		if(dMap.get("unitId")!=null)
			u_a.setUnitId(Long.valueOf((String)dMap.get("unitId")));
		if(dMap.get("sequence")!=null)
			u_a.setSequence((short)((Double)dMap.get("sequence")).doubleValue() );
		if(dMap.get("syncTimestamp")!=null)
			u_a.setSyncTimestamp( (long)((Double)dMap.get("syncTimestamp")).doubleValue() );
		if(dMap.get("isActive")!=null)
			u_a.setIsActive( (short)((Double)dMap.get("isActive")).doubleValue() );
		return u_a;
	}
	/**
	 * Unlike the other parsers, every key, strings included, is checked first, so a missing key
	 * leaves that Person field untouched instead of passing null to the setter; birthDate is cast
	 * to long and calendarTypeBirthDate to int.
	 */
	@Override
	public final Person parsePerson(String json_p) {
		Person p = new Person();
		Map<String,Object> dMap = JsonUtil.fromJsonToMap(json_p);
		if(dMap.get("partyId")!=null)
			p.setPartyId(Long.valueOf( (String)dMap.get("partyId") ));
		if(dMap.get("name")!=null)
			p.setName( (String)dMap.get("name") );
		if(dMap.get("cityId")!=null)
			p.setCityId(Long.valueOf( (String)dMap.get("cityId") ));
		if(dMap.get("sex")!=null)
			p.setSex( (String)dMap.get("sex") );
		if(dMap.get("birthDate")!=null)
			p.setBirthDate( (long)((Double)dMap.get("birthDate")).doubleValue() );
		if(dMap.get("calendarTypeBirthDate")!=null)
			p.setCalendarTypeBirthDate( (int)((Double)dMap.get("calendarTypeBirthDate")).doubleValue() );
		if(dMap.get("constellationCode")!=null)
			p.setConstellationCode((String)dMap.get("constellationCode"));
		if(dMap.get("cityDescription")!=null)
			p.setCityDescription((String)dMap.get("cityDescription"));
		if(dMap.get("facePictureUrl")!=null)
			p.setFacePictureUrl( (String)dMap.get("facePictureUrl") );
		if(dMap.get("description")!=null)
			p.setDescription((String)dMap.get("description"));

		return p;
	}

	

}
