/*
 * Sends content requests to a remote service and turns each JSON reply into an ApiResult; the
 * covered content is albums, album contents, topics, topic albums, advertisements, labels,
 * popularity counts and praise. Each public method builds a parameter map and posts it through the
 * inherited httpPost with the stored AppContext. It then hands the returned stream to a parser
 * that reads the reply in the same way every time: take the string "code", and only when it is "0"
 * read the nested "value"; otherwise record "errorCode". Nested arrays are re-serialized and
 * parsed element by element, with albums, files, labels and articles handed to the
 * EntityParserImpl singleton while units, topics and topic albums are mapped field by field here.
 * The parsers attach an empty container to the result before reading, but getPopularCounts and
 * postPraise set a value only on success.
 */
package com.ralvano.ting.app.api;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.AlbumContents;
import com.ralvano.ting.app.model.AlbumPage;
import com.ralvano.ting.app.model.AlbumPage2;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.HomePage;
import com.ralvano.ting.app.model.Label;
import com.ralvano.ting.app.model.ListenCommonFile;
import com.ralvano.ting.app.model.ListenPopular;
import com.ralvano.ting.app.model.Topic;
import com.ralvano.ting.app.model.TopicAlbum;
import com.ralvano.ting.app.model.TopicPage;
import com.ralvano.ting.app.model.Unit;
import com.ralvano.ting.app.player.InteractType;
import com.ralvano.ting.app.player.ResourceType;
import com.ralvano.ting.app.player.YesNo;
import com.ralvano.ting.app.util.AppUtils;
import com.ralvano.ting.app.util.JsonUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state besides the context, so each public call stands alone: one POST, then the parse
 * of that one response.
 */
public final class ContentApi2 extends ApiClient implements RemoteApi {

	/**
	 * Handed to every httpPost call; it is set only by the constructor and stays null until then.
	 */
	private AppContext context = null;
	
	/**
	 * Builds an AlbumContents keyed by the requested id, so even a failed reply yields a contents
	 * object carrying that id. The optional sections albumInfo, unitList, articleList, articleImgs
	 * and articleLabels are each read only when present, so a reply holding just a unit list still
	 * fills the unit list.
	 */
	@SuppressWarnings("unchecked")
	private ApiResult parseAlbumContents(long id, InputStream fis) {
		ApiResult result = new ApiResult();
		AlbumContents contents = new AlbumContents(id);
		result.setValue(contents);
		// 1解析json
		String jsonStr = this.readResponse(fis);
		Map<String, Object> jsonResultMap = JsonUtil.fromJsonToMap(jsonStr);
		if (jsonResultMap != null) {
			// The code is read as a string, so a reply whose code is a JSON number fails this cast
			// with a ClassCastException rather than reaching the comparison.
			String code = (String) jsonResultMap.get("code");
			result.setCode(code);
			// Only the exact string "0" counts as success; any other code takes the else branch,
			// and the contents object stays empty apart from its id.
			if (code.equals("0")) {
				// Serializing "value" back to JSON and parsing it again gives a plain map for the
				// nested object, so its fields are read with the same casts as the outer envelope.
				Map<String, Object> valueMap = JsonUtil
						.fromJsonToMap(JsonUtil.toJson(jsonResultMap
								.get("value")));
				// albumInfo is read before unitList on purpose: the unit loop below attaches units
				// to this album, which must already be set for that to happen.
				if (valueMap.get("albumInfo") != null) {
					Album album = toAlbum(JsonUtil.toJson(valueMap
							.get("albumInfo")));
					contents.setAlbum(album);
				}
				if (valueMap.get("unitList") != null) {
					String unitListString = JsonUtil.toJson(valueMap
							.get("unitList"));
					// Only a non-blank serialization is handed to the list parser, and a null list
					// result is skipped by the next check.
					if (AppUtils.isNotBlank(unitListString)) {
						List<Object> unitList = JsonUtil
								.fromJsonToList(unitListString);
						if (unitList != null) {
							for (int i = 0; i < unitList.size(); i++) {
								Unit unit = toAlbumUnit(JsonUtil
										.toJson(unitList.get(i)));
								// Each unit goes to the album when one was parsed, and always to
								// the contents list; without albumInfo the units live only in the
								// contents.
								Album album = contents.getAlbum();
								if (album != null) {
									album.addUnit(unit);
								}
								contents.addUnit(unit);
							}
						}
					}
				}
				if (valueMap.get("articleList") != null) {
					String articleListString = JsonUtil.toJson(valueMap
							.get("articleList"));
					if (AppUtils.isNotBlank(articleListString)) {
						List<Object> articleList = JsonUtil
								.fromJsonToList(articleListString);
						if (articleList != null) {
							for (int i = 0; i < articleList.size(); i++) {
								// Articles are parsed by EntityParserImpl rather than locally, one
								// JSON element at a time, in reply order.
								contents.addUnitArtile(EntityParserImpl
										.getInstance()
										.parseArticleUnit(
												JsonUtil.toJson(articleList
														.get(i))));
							}
						}
					}
				}
				if (valueMap.get("articleImgs") != null) {
					String listenCommonFileString = JsonUtil.toJson(valueMap
							.get("articleImgs"));
					if (AppUtils.isNotBlank(listenCommonFileString)) {
						List<Object> listenCommonFileList = JsonUtil
								.fromJsonToList(listenCommonFileString);
						if (listenCommonFileList != null) {
							for (int i = 0; i < listenCommonFileList.size(); i++) {
								contents.addListenCommonFile(toListenFile(JsonUtil
										.toJson(listenCommonFileList.get(i))));
							}
						}
					}
				}
				if (valueMap.get("articleLabels") != null) {
					String labelString = JsonUtil.toJson(valueMap
							.get("articleLabels"));
					if (AppUtils.isNotBlank(labelString)) {
						List<Object> labelStringList = JsonUtil
								.fromJsonToList(labelString);
						if (labelStringList != null) {
							for (int i = 0; i < labelStringList.size(); i++) {
								contents.addLabel(toAlbumLabel(JsonUtil
										.toJson(labelStringList.get(i))));
							}
						}
					}
				}
			} else {
				// String.valueOf turns a missing errorCode into the text "null" rather than a null
				// reference.
				result.setErrorCode(String.valueOf(jsonResultMap
						.get("errorCode")));
			}
		}
		return result;
	}

	/**
	 * Converts one serialized file entry through EntityParserImpl; this and the other small
	 * helpers below let every parser share one conversion per element type.
	 */
	private static ListenCommonFile toListenFile(String string) {
		return EntityParserImpl.getInstance().parseAlbumFile(string);
	}

	/**
	 * Fills a TopicPage from topicList, topicImgs and topicLabels, mapping each topic field by
	 * hand instead of through EntityParserImpl.
	 */
	@SuppressWarnings("unchecked")
	private ApiResult parseTopic(InputStream fis) {
		ApiResult result = new ApiResult();
		TopicPage page = new TopicPage();
		result.setValue(page);
		// 1解析json
		String jsonStr = this.readResponse(fis);
		Map<String, Object> jsonResultMap = JsonUtil.fromJsonToMap(jsonStr);
		if (jsonResultMap != null) {
			String code = (String) jsonResultMap.get("code");
			result.setCode(code);
			if (code.equals("0")) {
				Map<String, Object> valueMap = JsonUtil
						.fromJsonToMap(JsonUtil.toJson(jsonResultMap
								.get("value")));
				// Each topic element is re-serialized and parsed into its own map before its
				// fields are copied.
				if (valueMap.get("topicList") != null) {
					String topicListString = JsonUtil.toJson(valueMap
							.get("topicList"));
					if (AppUtils.isNotBlank(topicListString)) {
						List<Object> topicList = JsonUtil
								.fromJsonToList(topicListString);
						if (topicList != null) {
							for (int i = 0; i < topicList.size(); i++) {
								String topicStr = JsonUtil.toJson(topicList
										.get(i));
								Topic topic = new Topic();
								Map<String, Object> topicMap = JsonUtil
										.fromJsonToMap(topicStr);
								// The id arrives as a JSON string and goes through Long.valueOf,
								// so "17" becomes 17L, and a non-numeric string throws
								// NumberFormatException.
								if (topicMap.get("id") != null) {
									topic.setId(Long.valueOf((String) topicMap
											.get("id")));
								}
								// The name is copied without a presence check, so a missing
								// topicName leaves the topic's name null.
								topic.setTopicName((String) topicMap
										.get("topicName"));
								// 同步时间戳
								if (topicMap.get("syncTimestamp") != null) {
									// JSON numbers come back as Double, and the cast to long drops
									// any fraction, so 12.9 becomes 12.
									topic.setSyncTimestamp((long) ((Double) topicMap
											.get("syncTimestamp"))
											.doubleValue());
								}
								// 被删除
								if (topicMap.get("isActive") != null) {
									// The Double goes to short through the usual narrowing rules,
									// so 1.0 becomes 1 and a value outside the short range wraps
									// instead of failing.
									topic.setIsActive((short) ((double) ((Double) topicMap
											.get("isActive")).doubleValue()));
								}
								// 创建时间戳
								if (topicMap.get("createdStamp") != null) {
									topic.setCreatedStamp((long) ((Double) topicMap
											.get("createdStamp")).doubleValue());
								}
								// 最后一次修改时间戳
								if (topicMap.get("lastUpdatedStamp") != null) {
									topic.setLastUpdatedStamp((long) ((Double) topicMap
											.get("lastUpdatedStamp"))
											.doubleValue());
								}
								// Topics are added in reply order, including ones whose optional
								// numeric fields were missing and left at the Topic defaults.
								page.addTopic(topic);
							}
						}
					}
				}
				// The image and label sections are independent of topicList and are read even when
				// topicList is absent.
				if (valueMap.get("topicImgs") != null) {
					String listenCommonFileString = JsonUtil.toJson(valueMap
							.get("topicImgs"));
					if (AppUtils.isNotBlank(listenCommonFileString)) {
						List<Object> listenCommonFileList = JsonUtil
								.fromJsonToList(listenCommonFileString);
						if (listenCommonFileList != null) {
							for (int i = 0; i < listenCommonFileList.size(); i++) {
								page.addListenCommonFile(toListenFile(JsonUtil
										.toJson(listenCommonFileList.get(i))));
							}
						}
					}
				}
				if (valueMap.get("topicLabels") != null) {
					String labelString = JsonUtil.toJson(valueMap
							.get("topicLabels"));
					if (AppUtils.isNotBlank(labelString)) {
						List<Object> labelStringList = JsonUtil
								.fromJsonToList(labelString);
						if (labelStringList != null) {
							for (int i = 0; i < labelStringList.size(); i++) {
								page.addLabel(toAlbumLabel(JsonUtil
										.toJson(labelStringList.get(i))));
							}
						}
					}
				}
			} else {
				result.setErrorCode(String.valueOf(jsonResultMap
						.get("errorCode")));
			}
		}
		return result;
	}

	/**
	 * Converts one serialized label through EntityParserImpl, the conversion shared by the album,
	 * topic, contents and label parsers.
	 */
	private static Label toAlbumLabel(String string) {
		return EntityParserImpl.getInstance().parseLabel(string);
	}

	/**
	 * Unlike the other parsers, this one expects "value" to be a JSON array of files rather than
	 * an object. Each element is turned into a file and appended to a HomePage.
	 */
	@SuppressWarnings("unchecked")
	private ApiResult parseListenFiles(InputStream fis) {
		ApiResult result = new ApiResult();
		HomePage homePage = new HomePage();
		result.setValue(homePage);
		// 1解析json
		String jsonStr = this.readResponse(fis);
		Map<String, Object> jsonResultMap = JsonUtil.fromJsonToMap(jsonStr);
		if (jsonResultMap != null) {
			String code = (String) jsonResultMap.get("code");
			result.setCode(code);
			if (code.equals("0")) {
				// A missing "value" serializes to a blank or non-list string, which the checks
				// below turn into an empty HomePage instead of an exception.
				String listenCommonFileString = JsonUtil.toJson(jsonResultMap
						.get("value"));
				if (AppUtils.isNotBlank(listenCommonFileString)) {
					List<Object> listenCommonFileList = JsonUtil
							.fromJsonToList(listenCommonFileString);
					if (listenCommonFileList != null) {
						for (int i = 0; i < listenCommonFileList.size(); i++) {
							homePage.addListenCommonFile(toListenFile(JsonUtil
									.toJson(listenCommonFileList.get(i))));
						}
					}
				}
			} else {
				result.setErrorCode(String.valueOf(jsonResultMap
						.get("errorCode")));
			}
		}
		return result;
	}

	/**
	 * Maps one unit by hand: the ids are strings parsed with Long.valueOf, the text fields are
	 * cast directly, and the counters and stamps are Doubles narrowed to short or long.
	 */
	private static Unit toAlbumUnit(String string) {
		Unit unit = new Unit();
		Map<String, Object> map = JsonUtil.fromJsonToMap(string);
		// The id and albumId are optional, but when present they must be numeric strings,
		// otherwise Long.valueOf throws NumberFormatException.
		if (map.get("id") != null) {
			unit.setId(Long.valueOf((String) map.get("id")));
		}
		if (map.get("albumId") != null) {
			unit.setAlbumId(Long.valueOf((String) map.get("albumId")));
		}
		// A field holding a non-string JSON value makes these casts throw ClassCastException; a
		// missing one simply sets null.
		unit.setUnitName((String) map.get("unitName"));
		unit.setUnitType((String) map.get("unitType"));
		unit.setOnStatus((String) map.get("onStatus"));
		// Narrowing goes through int, so 40000.0 becomes int 40000 and then short -25536; a value
		// such as 3.0 becomes 3 as expected.
		if (map.get("sequence") != null) {
			unit.setSequence((short) ((double) ((Double) map.get("sequence"))
					.doubleValue()));
		}
		if (map.get("articleAmount") != null) {
			unit.setArticleAmount((short) ((double) ((Double) map
					.get("articleAmount")).doubleValue()));
		}
		if (map.get("syncTimestamp") != null) {
			unit.setSyncTimestamp((long) ((Double) map.get("syncTimestamp"))
					.doubleValue());
		}
		if (map.get("isActive") != null) {
			unit.setIsActive((short) ((double) ((Double) map.get("isActive"))
					.doubleValue()));
		}
		if (map.get("createdStamp") != null) {
			unit.setCreatedStamp((long) ((Double) map.get("createdStamp"))
					.doubleValue());
		}
		if (map.get("lastUpdatedStamp") != null) {
			unit.setLastUpdatedStamp((long) ((Double) map
					.get("lastUpdatedStamp")).doubleValue());
		}
		return unit;
	}

	/**
	 * Converts one serialized album through EntityParserImpl; it is used by both the album page
	 * and the contents parser.
	 */
	private static Album toAlbum(String string) {
		return EntityParserImpl.getInstance().parseAlbum(string);
	}

	/**
	 * Fills an AlbumPage with paging flags and counts plus the four optional lists albumList,
	 * albumImgs, albumLabels and albumUnits. Units here go onto the page itself and are not linked
	 * to any album.
	 */
	@SuppressWarnings("unchecked")
	private ApiResult parseAlbumPage(InputStream fis) {
		ApiResult result = new ApiResult();
		AlbumPage page = new AlbumPage();
		result.setValue(page);
		// 1解析json
		String jsonStr = this.readResponse(fis);
		Map<String, Object> map = JsonUtil.fromJsonToMap(jsonStr);
		if (map != null) {
			String code = (String) map.get("code");
			result.setCode(code);
			if (code.equals("0")) {
				Map<String, Object> valueMap = JsonUtil
						.fromJsonToMap(JsonUtil.toJson(map.get("value")));
				// Paging numbers arrive as Double and are truncated to int, so a totalCount of
				// 25.0 becomes 25; the flags are cast straight to Boolean.
				if (valueMap.get("totalCount") != null) {
					page.setTotalCount((int) ((double) ((Double) valueMap
							.get("totalCount")).doubleValue()));
				}
				if (valueMap.get("totalPage") != null) {
					page.setTotalPage((int) ((double) ((Double) valueMap
							.get("totalPage")).doubleValue()));
				}
				if (valueMap.get("hasPre") != null) {
					page.setHasPre((boolean) ((Boolean) valueMap.get("hasPre"))
							.booleanValue());
				}
				if (valueMap.get("hasNext") != null) {
					page.setHasNext((boolean) ((Boolean) valueMap
							.get("hasNext")).booleanValue());
				}
				if (valueMap.get("albumList") != null) {
					String albumListString = JsonUtil.toJson(valueMap
							.get("albumList"));
					if (AppUtils.isNotBlank(albumListString)) {
						List<Object> albumList = JsonUtil
								.fromJsonToList(albumListString);
						if (albumList != null) {
							for (int i = 0; i < albumList.size(); i++) {
								page.addAlbum(toAlbum(JsonUtil.toJson(albumList
										.get(i))));
							}
						}
					}
				}
				if (valueMap.get("albumImgs") != null) {
					String listenCommonFileString = JsonUtil.toJson(valueMap
							.get("albumImgs"));
					if (AppUtils.isNotBlank(listenCommonFileString)) {
						List<Object> listenCommonFileList = JsonUtil
								.fromJsonToList(listenCommonFileString);
						if (listenCommonFileList != null) {
							for (int i = 0; i < listenCommonFileList.size(); i++) {
								page.addListenCommonFile(toListenFile(JsonUtil
										.toJson(listenCommonFileList.get(i))));
							}
						}
					}
				}
				if (valueMap.get("albumLabels") != null) {
					String labelString = JsonUtil.toJson(valueMap
							.get("albumLabels"));
					if (AppUtils.isNotBlank(labelString)) {
						List<Object> labelStringList = JsonUtil
								.fromJsonToList(labelString);
						if (labelStringList != null) {
							for (int i = 0; i < labelStringList.size(); i++) {
								page.addLabel(toAlbumLabel(JsonUtil
										.toJson(labelStringList.get(i))));
							}
						}
					}
				}
				// Units are mapped by the local toAlbumUnit rather than EntityParserImpl, so they
				// share the narrowing rules described there.
				if (valueMap.get("albumUnits") != null) {
					String unitString = JsonUtil.toJson(valueMap
							.get("albumUnits"));
					if (AppUtils.isNotBlank(unitString)) {
						List<Object> unitList = JsonUtil
								.fromJsonToList(unitString);
						if (unitList != null) {
							for (int i = 0; i < unitList.size(); i++) {
								page.addUnit((toAlbumUnit(JsonUtil
										.toJson(unitList.get(i)))));
							}
						}
					}
				}
			} else {
				result.setErrorCode(String.valueOf(map.get("errorCode")));
			}
		}
		return result;
	}
	
	/**
	 * Returns a plain list of labels taken from value.labelPoList, and the empty list is already
	 * set on the result when the code is not "0".
	 */
	private ApiResult parseLabels(InputStream fis) {
		ApiResult result = new ApiResult();
		List<Label> page = new ArrayList<Label>();
		result.setValue(page);
		// 1解析json
		String jsonStr = this.readResponse(fis);
		@SuppressWarnings("unchecked")
		Map<String, Object> map = JsonUtil.fromJsonToMap(jsonStr);
		if (map != null) {
			String code = (String) map.get("code");
			result.setCode(code);
			if (code.equals("0")) {
				@SuppressWarnings("unchecked")
				Map<String, Object> valueMap = JsonUtil
						.fromJsonToMap(JsonUtil.toJson(map.get("value")));
				 // The list variables here are named after units but hold label elements; each one
				 // becomes a Label through toAlbumLabel.
				 if (valueMap.get("labelPoList") != null) {
					String unitString = JsonUtil.toJson(valueMap
							.get("labelPoList"));
					if (AppUtils.isNotBlank(unitString)) {
						List<Object> unitList = JsonUtil
								.fromJsonToList(unitString);
						if (unitList != null) {
							for (int i = 0; i < unitList.size(); i++) {
								page.add((toAlbumLabel(JsonUtil
										.toJson(unitList.get(i)))));
							}
						}
					}
				}
			} else {
				result.setErrorCode(String.valueOf(map.get("errorCode")));
			}
		}
		return result;
	}

	/**
	 * The given context is kept for every later request, so a client built with one context always
	 * sends with it.
	 */
	public ContentApi2(AppContext context) {
		this.context = context;
	}

	/**
	 * Asks for one album's contents, and the same id is passed to the parser so that the result is
	 * keyed by the requested album rather than by the reply.
	 */
	@Override
	public ApiResult getAlbumContents(long albumId, Long timepoint) throws CrashReporter {
		Map<String, Object> map = new HashMap<String, Object>();
		// The id is always sent, while syncTimestamp is sent only when a timepoint is given, so a
		// null timepoint leaves the key out entirely.
		map.put("id", albumId);
		// 查询起始时间
		if (timepoint != null) {
			map.put("syncTimestamp", timepoint);
		}
		InputStream fis = this.httpPost(context, "https://api.listen.example/tt/article/getArticleByAlbum", map);
		return parseAlbumContents(albumId, fis);
	}

	/**
	 * Requests one page of albums filtered by topic, using the bracketed f[...] keys for filters
	 * and plain keys for paging. isSearch is fixed to No and the page size is fixed at 11; the
	 * dates are added only when non-null.
	 */
	@Override
	public ApiResult getTopicAlbumPage(long topicId, Long startDate, Long endDate,
			int pageNo)  throws CrashReporter {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("f[topicId]", topicId);
		map.put("f[isSearch]", YesNo.No.code);
		// 查询起始时间
		if (startDate != null) {
			map.put("f[startDate]", startDate);
		}
		// 查询结束时间
		if (endDate != null) {
			map.put("f[endDate]", endDate);
		}
		// 分页 取第几页
		map.put("pageNo", pageNo);
		// 分页 每页的行数
		map.put("pageRows", 11);
		InputStream fis = this.httpPost(context, "https://api.listen.example/tt/album/getAlbum",
				map);
		// The topic id from the call, not from the reply, is what each parsed TopicAlbum gets
		// tagged with.
		return parseTopicAlbums(fis, topicId);
	}

	/**
	 * Sends albumId or articleId, chosen by comparing type with the ResourceType codes; any other
	 * type sends an empty map. The reply is parsed inline into two ListenPopular records, one for
	 * praise and one for listens.
	 */
	@Override
	public ApiResult getPopularCounts(long id, String type)  throws CrashReporter {
		new ApiResult();
		Map<String, Object> map = new HashMap<String, Object>();
		if (type.equals(ResourceType.Album.code)) {
			map.put("albumId", id);
		} else if (type.equals(ResourceType.Article.code)) {
			map.put("articleId", id);
		}
		InputStream fis = this.httpPost(context, "https://api.listen.example/tt/listencommon/getPopularList", map);
		ApiResult result = new ApiResult();
		// 1解析json
		String jsonStr = this.readResponse(fis);
		Map<String, Object> jsonResultMap = JsonUtil.fromJsonToMap(jsonStr);
		if (jsonResultMap != null) {
			String code = (String) jsonResultMap.get("code");
			result.setCode(code);
			if (code.equals("0")) {
				Map<String, Object> valueMap = JsonUtil
						.fromJsonToMap(JsonUtil.toJson(jsonResultMap
								.get("value")));
				ListenPopular listenPopularPraised = new ListenPopular();
				ListenPopular listenPopularHasListen = new ListenPopular();
				listenPopularPraised.setType(InteractType.Praise.code);
				listenPopularHasListen.setType(InteractType.Listen.code);
				// Both records take the same id, and albumId wins when the reply carries both
				// albumId and articleId.
				if (valueMap.get("albumId") != null) {
					listenPopularPraised.setAlbumId(Long.valueOf((String) valueMap.get("albumId")));
					listenPopularHasListen.setAlbumId(Long.valueOf((String) valueMap.get("albumId")));
				} else if (valueMap.get("articleId") != null) {
					listenPopularPraised.setArticleId(Long.valueOf((String) valueMap.get("articleId")));
					listenPopularHasListen.setArticleId(Long.valueOf((String) valueMap.get("articleId")));
				}
				// Amounts arrive as Double and are truncated to int, so 12.0 becomes 12; a missing
				// amount leaves that record's amount unset.
				if (valueMap.get("praiseAmount") != null) {
					listenPopularPraised.setAmount((int) ((Double) valueMap.get("praiseAmount")).doubleValue());
				}
				if (valueMap.get("listenAmount") != null) {
					listenPopularHasListen.setAmount((int) ((Double) valueMap.get("listenAmount")).doubleValue());
				}
				// The caller looks the two records up by these exact key strings, so renaming them
				// changes the contract of the result value.
				Map<String, ListenPopular> Result = new HashMap<String, ListenPopular>();
				Result.put("listenPopularPraised", listenPopularPraised);
				Result.put("listenPopularHasListen", listenPopularHasListen);
				result.setValue(Result);
			} else {
				result.setErrorCode(String.valueOf(jsonResultMap
						.get("errorCode")));
			}
		}
		return result;
	}

	/**
	 * Picks the id key the same way as getPopularCounts and always adds partyId. The reply becomes
	 * one praise-typed ListenPopular that is set only on success.
	 */
	@Override
	public ApiResult postPraise(long id, String type, long partyId)  throws CrashReporter {
		new ApiResult();
		Map<String, Object> map = new HashMap<String, Object>();
		if (type.equals(ResourceType.Album.code)) {
			map.put("albumId", id);
		} else if (type.equals(ResourceType.Article.code)) {
			map.put("articleId", id);
		}
		map.put("partyId", partyId);
		InputStream fis = this.httpPost(context, "https://api.listen.example/tt/listencommon/praise", map);
		ApiResult result = new ApiResult();
		// 1解析json
		String jsonStr = this.readResponse(fis);
		@SuppressWarnings("unchecked")
		Map<String, Object> jsonResultMap = JsonUtil.fromJsonToMap(jsonStr);
		if (jsonResultMap != null) {
			String code = (String) jsonResultMap.get("code");
			result.setCode(code);
			if (code.equals("0")) {
				@SuppressWarnings("unchecked")
				Map<String, Object> valueMap = JsonUtil
						.fromJsonToMap(JsonUtil.toJson(jsonResultMap
								.get("value")));
				ListenPopular listenPopularPraised = new ListenPopular();
				listenPopularPraised.setType(InteractType.Praise.code);
				if (valueMap.get("albumId") != null) {
					listenPopularPraised.setAlbumId(Long.valueOf((String) valueMap
							.get("albumId")));
				} else if (valueMap.get("articleId") != null) {
					listenPopularPraised.setArticleId(Long
							.valueOf((String) valueMap.get("articleId")));
				}
				if (valueMap.get("praiseAmount") != null) {
					listenPopularPraised.setAmount((int) ((Double) valueMap.get("praiseAmount")).doubleValue());
				}
				result.setValue(listenPopularPraised);
			} else {
				result.setErrorCode(String.valueOf(jsonResultMap
						.get("errorCode")));
			}
		}
		return result;
	}

	/**
	 * Public parser for topic album pages: like parseAlbumPage, but each album element is wrapped
	 * in a TopicAlbum tied to the given topicId.
	 */
	@SuppressWarnings("unchecked")
	public ApiResult parseTopicAlbums(InputStream fis, long topicId) {
		ApiResult result = new ApiResult();
		AlbumPage2 page = new AlbumPage2(topicId);
		result.setValue(page);
		// 1解析json
		String jsonStr = this.readResponse(fis);
		Map<String, Object> map = JsonUtil.fromJsonToMap(jsonStr);
		if (map != null) {
			String code = (String) map.get("code");
			result.setCode(code);
			if (code.equals("0")) {
				Map<String, Object> valueMap = JsonUtil
						.fromJsonToMap(JsonUtil.toJson(map.get("value")));
				if (valueMap.get("totalCount") != null) {
					page.setTotalCount((int) ((double) ((Double) valueMap
							.get("totalCount")).doubleValue()));
				}
				if (valueMap.get("totalPage") != null) {
					page.setTotalPage((int) ((double) ((Double) valueMap
							.get("totalPage")).doubleValue()));
				}
				if (valueMap.get("hasPre") != null) {
					page.setHasPre((boolean) ((Boolean) valueMap.get("hasPre"))
							.booleanValue());
				}
				if (valueMap.get("hasNext") != null) {
					page.setHasNext((boolean) ((Boolean) valueMap
							.get("hasNext")).booleanValue());
				}
				if (valueMap.get("albumList") != null) {
					String albumListString = JsonUtil.toJson(valueMap
							.get("albumList"));
					if (AppUtils.isNotBlank(albumListString)) {
						List<Object> albumList = JsonUtil
								.fromJsonToList(albumListString);
						if (albumList != null) {
							for (int i = 0; i < albumList.size(); i++) {
								// Each element is parsed twice from the same string, once into an
								// Album and once into a raw map, because syncTimestamp and
								// isActive are stored on the TopicAlbum rather than on the Album.
								String albumString = JsonUtil.toJson(albumList
										.get(i));
								Album album = EntityParserImpl
										.getInstance().parseAlbum(albumString);
								Map<String, Object> albumMap = JsonUtil
										.fromJsonToMap(albumString);
								TopicAlbum topicAlbum = new TopicAlbum();
								// 同步时间戳
								if (albumMap.get("syncTimestamp") != null) {
									topicAlbum
											.setSyncTimestamp((long) ((Double) albumMap
													.get("syncTimestamp"))
													.doubleValue());
								}
								// 被删除
								if (albumMap.get("isActive") != null) {
									topicAlbum
											.setIsActive((short) ((double) ((Double) albumMap
													.get("isActive"))
													.doubleValue()));
								}
								topicAlbum.setAlbum(album);
								// The topicId comes from the caller, so every wrapper on this page
								// carries the requested topic even if the reply differs.
								topicAlbum.setTopicId(topicId);
								page.addTopicAlbum(topicAlbum);
							}
						}
					}
				}
				if (valueMap.get("albumImgs") != null) {
					String listenCommonFileString = JsonUtil.toJson(valueMap
							.get("albumImgs"));
					if (AppUtils.isNotBlank(listenCommonFileString)) {
						List<Object> listenCommonFileList = JsonUtil
								.fromJsonToList(listenCommonFileString);
						if (listenCommonFileList != null) {
							for (int i = 0; i < listenCommonFileList.size(); i++) {
								page.addListenCommonFile(toListenFile(JsonUtil
										.toJson(listenCommonFileList.get(i))));
							}
						}
					}
				}
				if (valueMap.get("albumLabels") != null) {
					String labelString = JsonUtil.toJson(valueMap
							.get("albumLabels"));
					if (AppUtils.isNotBlank(labelString)) {
						List<Object> labelStringList = JsonUtil
								.fromJsonToList(labelString);
						if (labelStringList != null) {
							for (int i = 0; i < labelStringList.size(); i++) {
								page.addLabel(toAlbumLabel(JsonUtil
										.toJson(labelStringList.get(i))));
							}
						}
					}
				}
				if (valueMap.get("albumUnits") != null) {
					String unitString = JsonUtil.toJson(valueMap
							.get("albumUnits"));
					if (AppUtils.isNotBlank(unitString)) {
						List<Object> unitList = JsonUtil
								.fromJsonToList(unitString);
						if (unitList != null) {
							for (int i = 0; i < unitList.size(); i++) {
								page.addUnit((toAlbumUnit(JsonUtil
										.toJson(unitList.get(i)))));
							}
						}
					}
				}
			} else {
				result.setErrorCode(String.valueOf(map.get("errorCode")));
			}
		}
		return result;
	}

	/**
	 * Fetches advertisement files, adding syncTimestamp only when timepoint is non-null. The reply
	 * must carry a bare array in "value", as parseListenFiles expects.
	 */
	@Override
	public ApiResult getAdvertisements(Long timepoint) throws CrashReporter {
		Map<String, Object> map = new HashMap<String, Object>();
		// 查询起始时间
		if (timepoint != null) {
			map.put("syncTimestamp", timepoint);
		}
		InputStream fis = this.httpPost(context, "https://api.listen.example/tt/listencommon/getAdvertisement",
				map);
		return parseListenFiles(fis);
	}

	/**
	 * Pages through all albums with optional date bounds and the same fixed page size of 11 as
	 * getTopicAlbumPage, but without a topic or isSearch filter.
	 */
	@Override
	public ApiResult getAllAlbums(Long startDate, Long endDate, int pageNo)
			throws CrashReporter {
		Map<String, Object> map = new HashMap<String, Object>();
		// 查询起始时间
		if (startDate != null) {
			map.put("f[startDate]", startDate);
		}
		// 查询结束时间
		if (endDate != null) {
			map.put("f[endDate]", endDate);
		}
		// 分页 取第几页
		map.put("pageNo", pageNo);
		// 分页 每页的行数
		map.put("pageRows", 11);
		InputStream fis = this.httpPost(context, "https://api.listen.example/tt/album/getSyncAllAlbum", map);
		return parseAlbumPage(fis);
	}

	/**
	 * Queries topics: isSearch is always sent, while searchType and searchContent are sent only
	 * when non-blank, and syncTimestamp only when timepoint is non-null.
	 */
	@Override
	public ApiResult getTopicPage(boolean isSearch, String searchType, List<String> tags,
			Long timepoint) throws CrashReporter {
		Map<String, Object> map = new HashMap<String, Object>();
		// 查询起始时间
		if (timepoint != null) {
			map.put("syncTimestamp", timepoint);
		}
		// The boolean selects isSearch Yes or No, and searchType is sent only when it is not
		// blank.
		map.put("isSearch", isSearch ? YesNo.Yes.code : YesNo.No.code);
		if (AppUtils.isNotBlank(searchType)) {
			map.put("searchType", searchType);
		}
		// Joins tags with commas, adding a separator only once text exists: ["a","b","c"] gives
		// "a,b,c", ["","b"] gives "b", and an empty list gives "" so searchContent is omitted.
		String tagsStr = "";
		for (String string : tags) {
			tagsStr += AppUtils.isBlank(tagsStr) ? "" : ",";
			tagsStr += string;
		}
		if (AppUtils.isNotBlank(tagsStr)) {
			map.put("searchContent", tagsStr);
		}
		InputStream fis = this.httpPost(context,
				"https://api.listen.example/tt/topic/getTopic", map);
		return parseTopic(fis);
	}
	
	/**
	 * Sends masterId and type exactly as given and parses the reply into a list of labels.
	 */
	public ApiResult getLabels(long id, String type) throws CrashReporter {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("masterId", id);
		map.put("type", type);
		InputStream fis = this.httpPost(context,
				"https://api.listen.example/tt/listencommon/getLabel", map);
		return parseLabels(fis);
	}
}
