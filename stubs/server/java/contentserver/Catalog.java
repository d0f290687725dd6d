/*
 * Stand-in for the app's content server, for local runs and tests (not part of the app): the
 * sample catalogue read from the data folder (content.json, tags.json, templates.json,
 * recommend.json; a top "_about" key in each says what it is) and turned into the JSON shapes
 * the app's parsers read. Ids go out as strings. Labels, picture files and stamps are derived
 * here from the data by fixed rules, so they are the same every run:
 *   label id = typeDigit * 1000000 + masterId * 100 + taglibId (type 01 topic, 02 album, 04 article)
 *   file id  = attachFileType * 100000 + masterId, picture url = base/img/<kind>-<id>-<slot>.png
 *   album i (0-based, data order): lastUpdatedStamp = syncTimestamp = baseStamp + (i + 1) hours;
 *   its units, articles, labels and files carry the same stamp; createdStamp = baseStamp.
 */
package contentserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Catalog {
	/** The base written in the data files; replaced by the running server's base. */
	static final String DATA_BASE = "http://127.0.0.1:8089";

	static final class Taglib { long id; String tagType; String labelContent; int sequence; }
	static final class Article { long id; String articleName; String introduction; String stakeholders = ""; int playSecond = 1; List<Long> tags; }
	static final class Unit { long id; String unitName; String unitType = "01"; List<Article> articles = new ArrayList<>(); }
	static final class Album {
		long id; String albumName; String introduction; String albumType = "01"; String onStatus = "04";
		List<Long> tags = new ArrayList<>(); List<Unit> units = new ArrayList<>(); int praise; int listen;
		transient long stamp;
	}
	static final class Topic { long id; String topicName; List<Long> albums = new ArrayList<>(); }
	static final class Banner { long id; String fileType; String fileUrl; int playSecond; }
	static final class Content { long baseStamp; List<Topic> topics = new ArrayList<>(); List<Album> albums = new ArrayList<>(); List<Banner> banners = new ArrayList<>(); }
	static final class Rows { List<Map<String, Object>> templates = new ArrayList<>(), recommends = new ArrayList<>(); }
	static final class Tags { List<Taglib> taglibs = new ArrayList<>(); List<Map<String, Object>> hotTaglibs = new ArrayList<>(); }

	final String base;
	final long baseStamp;
	final List<Topic> topics;
	final List<Album> albums;
	final List<Banner> banners;
	final List<Taglib> taglibs;
	final List<Map<String, Object>> hotTaglibs;
	final List<Map<String, Object>> templates;
	final List<Map<String, Object>> recommends;
	final Map<Long, Album> albumById = new LinkedHashMap<>();
	final Map<Long, Article> articleById = new LinkedHashMap<>();
	final Map<Long, Album> albumOfArticle = new LinkedHashMap<>();
	final Map<Long, Taglib> taglibById = new LinkedHashMap<>();

	Catalog(File dir, String base) throws IOException {
		this.base = base;
		Gson gson = new Gson();
		Content content = read(gson, new File(dir, "content.json"), Content.class);
		Tags tags = read(gson, new File(dir, "tags.json"), Tags.class);
		baseStamp = content.baseStamp;
		topics = content.topics;
		albums = content.albums;
		banners = content.banners;
		taglibs = tags.taglibs;
		for (Taglib t : taglibs) taglibById.put(t.id, t);
		for (int i = 0; i < albums.size(); i++) {
			Album a = albums.get(i);
			a.stamp = baseStamp + (i + 1) * 3600000L;
			albumById.put(a.id, a);
			for (Unit u : a.units) for (Article r : u.articles) { articleById.put(r.id, r); albumOfArticle.put(r.id, a); }
		}
		hotTaglibs = wire(tags.hotTaglibs);
		templates = wire(read(gson, new File(dir, "templates.json"), Rows.class).templates);
		recommends = wire(read(gson, new File(dir, "recommend.json"), Rows.class).recommends);
	}

	static <T> T read(Gson gson, File f, Class<T> type) throws IOException {
		try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
			return gson.fromJson(r, type);
		}
	}

	/** Replaces the data files' base with the running server's. */
	String url(String u) {
		return u != null && u.startsWith(DATA_BASE) ? base + u.substring(DATA_BASE.length()) : u;
	}

	/** Plain list rows from a data file: ids as strings, whole numbers as longs, urls rebased, stamps added. */
	private List<Map<String, Object>> wire(List<Map<String, Object>> rows) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : rows) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (Map.Entry<String, Object> e : row.entrySet()) {
				Object v = e.getValue();
				if (v instanceof Double && (Double) v == Math.rint((Double) v)) v = ((Double) v).longValue();
				if (e.getKey().equals("id") || e.getKey().endsWith("Id")) v = String.valueOf(v);
				if (v instanceof String && e.getKey().endsWith("Url")) v = url((String) v);
				m.put(e.getKey(), v);
			}
			m.putIfAbsent("isActive", 1);
			m.putIfAbsent("syncTimestamp", baseStamp);
			m.putIfAbsent("createdStamp", baseStamp);
			m.putIfAbsent("lastUpdatedStamp", baseStamp);
			if (m.containsKey("onStatus")) m.putIfAbsent("onDatetime", baseStamp);
			out.add(m);
		}
		return out;
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String id(long id) {
		return String.valueOf(id);
	}

	// ---- albums, units, articles

	/** Albums newest first (lastUpdatedStamp down, then id up), as the app's pages sort them. */
	List<Album> sorted(List<Album> list) {
		List<Album> out = new ArrayList<>(list);
		out.sort(Comparator.comparingLong((Album a) -> -a.stamp).thenComparingLong(a -> a.id));
		return out;
	}

	List<Album> albumsOfTopic(long topicId) {
		List<Album> out = new ArrayList<>();
		for (Topic t : topics) if (t.id == topicId) for (Long id : t.albums) if (albumById.containsKey(id)) out.add(albumById.get(id));
		return out;
	}

	Map<String, Object> album(Album a, int albumFlag) {
		int articles = 0;
		for (Unit u : a.units) articles += u.articles.size();
		return map("id", id(a.id), "albumName", a.albumName, "albumType", a.albumType, "unitAmount", a.units.size(),
				"articleAmount", articles, "onStatus", a.onStatus, "introduction", a.introduction, "albumFlag", albumFlag,
				"createdStamp", baseStamp, "lastUpdatedStamp", a.stamp, "syncTimestamp", a.stamp, "isActive", 1);
	}

	List<Map<String, Object>> units(Album a) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (int i = 0; i < a.units.size(); i++) {
			Unit u = a.units.get(i);
			out.add(map("id", id(u.id), "albumId", id(a.id), "unitName", u.unitName, "unitType", u.unitType, "onStatus", "04",
					"sequence", i + 1, "articleAmount", u.articles.size(), "syncTimestamp", a.stamp, "isActive", 1,
					"createdStamp", baseStamp, "lastUpdatedStamp", a.stamp));
		}
		return out;
	}

	Map<String, Object> article(Album a, Unit u, int seq, Article r) {
		return map("id", id(r.id), "articleName", r.articleName, "onStatus", "04", "playSecond", r.playSecond,
				"stakeholders", r.stakeholders, "introduction", r.introduction, "createdStamp", baseStamp,
				"lastUpdatedStamp", a.stamp, "unitId", id(u.id), "sequence", seq, "syncTimestamp", a.stamp, "isActive", 1);
	}

	/** Lowercase substring test on a name or introduction. */
	static boolean matches(String text, String needle) {
		return text != null && text.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
	}

	static boolean articleMatches(Article r, String needle) {
		return matches(r.articleName, needle) || matches(r.introduction, needle);
	}

	/** articleList, articleImgs and articleLabels for the articles of an album that pass the filter (null = all). */
	Map<String, Object> articles(Album a, String needle) {
		List<Map<String, Object>> list = new ArrayList<>(), imgs = new ArrayList<>(), labels = new ArrayList<>();
		for (Unit u : a.units) {
			for (int i = 0; i < u.articles.size(); i++) {
				Article r = u.articles.get(i);
				if (needle != null && !articleMatches(r, needle)) continue;
				list.add(article(a, u, i + 1, r));
				imgs.add(file(401, r.id, null, null, r.id, "02", base + "/img/article-" + r.id + "-401.png", 0, 1, a.stamp));
				labels.addAll(labels("04", r.id, r.tags != null ? r.tags : a.tags, a.stamp));
			}
		}
		return map("articleList", list, "articleImgs", imgs, "articleLabels", labels);
	}

	// ---- files and labels

	Map<String, Object> file(int attachFileType, long masterId, Long topicId, Long albumId, Long articleId, String fileType,
			String url, int playSecond, int sequence, long stamp) {
		return map("id", id(attachFileType * 100000L + masterId), "topicId", topicId == null ? null : id(topicId),
				"albumId", albumId == null ? null : id(albumId), "articleId", articleId == null ? null : id(articleId),
				"attachFileType", String.valueOf(attachFileType), "fileType", fileType, "fileUrl", url, "playSecond", playSecond,
				"sequence", sequence, "syncTimestamp", stamp, "isActive", 1, "createdStamp", baseStamp, "lastUpdatedStamp", stamp);
	}

	List<Map<String, Object>> albumFiles(Album a) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (int slot = 301; slot <= 303; slot++)
			out.add(file(slot, a.id, null, a.id, null, "02", base + "/img/album-" + a.id + "-" + slot + ".png", 0, slot - 300, a.stamp));
		return out;
	}

	List<Map<String, Object>> topicFiles(Topic t) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (int slot = 201; slot <= 202; slot++)
			out.add(file(slot, t.id, t.id, null, null, "02", base + "/img/topic-" + t.id + "-" + slot + ".png", 0, slot - 200, baseStamp));
		return out;
	}

	List<Map<String, Object>> bannerFiles() {
		List<Map<String, Object>> out = new ArrayList<>();
		int seq = 0;
		for (Banner b : banners) {
			Map<String, Object> f = file(100, 0, null, null, null, b.fileType, url(b.fileUrl), b.playSecond, ++seq, baseStamp);
			f.put("id", id(b.id));
			out.add(f);
		}
		return out;
	}

	/** Labels of one master; fit-age tags (001) are not owner labels, every other tag type is (isOwner 1). */
	List<Map<String, Object>> labels(String type, long masterId, List<Long> tagIds, long stamp) {
		List<Map<String, Object>> out = new ArrayList<>();
		int digit = Integer.parseInt(type);
		for (Long tagId : tagIds) {
			Taglib t = taglibById.get(tagId);
			if (t == null) continue;
			out.add(map("id", id(digit * 1000000L + masterId * 100 + t.id), "parentId", "0", "masterId", id(masterId),
					"taglibId", id(t.id), "tagType", t.tagType, "labelContent", t.labelContent, "type", type, "isActive", 1,
					"createdStamp", baseStamp, "lastUpdatedStamp", stamp, "isOwner", "001".equals(t.tagType) ? 2 : 1));
		}
		return out;
	}

	List<Map<String, Object>> albumLabels(Album a) {
		return labels("02", a.id, a.tags, a.stamp);
	}

	/** A topic carries the fit-age tags of its albums. */
	List<Long> topicTags(Topic t) {
		Set<Long> out = new LinkedHashSet<>();
		for (Album a : albumsOfTopic(t.id))
			for (Long tagId : a.tags) if (taglibById.containsKey(tagId) && "001".equals(taglibById.get(tagId).tagType)) out.add(tagId);
		return new ArrayList<>(out);
	}

	List<Map<String, Object>> topicLabels(Topic t) {
		return labels("01", t.id, topicTags(t), baseStamp);
	}

	Map<String, Object> topic(Topic t) {
		return map("id", id(t.id), "topicName", t.topicName, "syncTimestamp", baseStamp, "isActive", 1,
				"createdStamp", baseStamp, "lastUpdatedStamp", baseStamp);
	}

	Map<String, Object> taglib(Taglib t) {
		return map("id", id(t.id), "tagType", t.tagType, "labelContent", t.labelContent, "sequence", t.sequence,
				"syncTimestamp", baseStamp, "lastUpdatedStamp", baseStamp, "isActive", 1, "createdStamp", baseStamp);
	}
}
