/*
 * Stand-in for the app's content server, for local runs and tests (not part of the app): a small
 * server on the JDK's HttpServer that answers every endpoint the app calls (the requests in
 * src/main/java/com/ralvano/ting/app/api) from the sample data in stubs/server/data, doing the real work: paging,
 * date windows (f[startDate], f[endDate]) on albums and listen logs, topic and fit-age filters,
 * search, praise counts, user init and edit, uploads kept in a temp folder, listen logs turned
 * into my-listen pages, feedback stored, story files with Range.
 * State lives in memory for the run.
 *
 * Run: java -cp <classes>:<gson.jar> contentserver.ContentServer [port=8089] [dataDir=stubs/server/data]
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static contentserver.Catalog.id;
import static contentserver.Catalog.map;

public final class ContentServer {
	/** Reply error codes (errorCode of {"code":"1"}); the app looks their texts up in AppContext.errorCodes. */
	static final String E_PARAM = "10001", E_NOT_FOUND = "10002", E_NO_FILE = "10003";

	private static final Pattern DOWNLOAD = Pattern.compile("/tt/file/download/(-?\\d+)/(\\d+)/(10[12])");

	interface Api {
		Object call(Http.Req r) throws ApiError;
	}

	static final class ApiError extends Exception {
		private static final long serialVersionUID = 1L;
		final String code;

		ApiError(String code) {
			super(code, null, false, false);
			this.code = code;
		}
	}

	/** A party (person) made by userInit. */
	static final class Party {
		long partyId, cityId, createdStamp;
		String name = "", sex = "", constellationCode = "", cityDescription = "", facePictureUrl = "", description = "";
		Long birthDate;
		int calendarTypeBirthDate;
		final Map<String, String> device = new LinkedHashMap<>();
	}

	/** A my-listen row (one party, one album) and its listen records. */
	static final class MyListen {
		long id, partyId, albumId, createdStamp, lastUpdatedStamp, syncTimestamp;
		final List<Map<String, Object>> records = new ArrayList<>();
	}

	private final HttpServer http;
	private final ExecutorService pool;
	private final File dataDir;
	private final File uploadDir;
	private final String base;
	private final Catalog catalog;
	private final Map<String, Api> apis = new HashMap<>();
	private final AtomicLong ids = new AtomicLong(100000);
	private final Map<Long, Party> parties = new LinkedHashMap<>();
	private final List<MyListen> myListens = new ArrayList<>();
	private final Set<String> seenClientIds = new HashSet<>();
	private final Map<String, Integer> praise = new HashMap<>();
	private final Map<String, Integer> listens = new HashMap<>();
	private final Set<String> praisedBy = new HashSet<>();
	private final List<Map<String, String>> feedback = new ArrayList<>();
	private final List<Map<String, String>> recommendCallbacks = new ArrayList<>();
	private final List<File> uploads = new ArrayList<>();
	private final Map<String, byte[]> media = new HashMap<>();

	private ContentServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir.getAbsoluteFile();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		catalog = new Catalog(this.dataDir, base);
		for (Catalog.Album a : catalog.albums) {
			praise.put("02:" + a.id, a.praise);
			listens.put("02:" + a.id, a.listen);
		}
		uploadDir = Files.createTempDirectory("content-server-uploads").toFile();
		register();
		http.createContext("/", this::handle);
		pool = Executors.newFixedThreadPool(8);
		http.setExecutor(pool);
	}

	/** Starts a server on 127.0.0.1 (port 0 picks a free one) with the sample data of dataDir. */
	public static ContentServer start(int port, File dataDir) {
		try {
			ContentServer s = new ContentServer(port, dataDir);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** http://127.0.0.1:port, the base of every URL this server hands out. */
	public String baseUrl() {
		return base;
	}

	public synchronized List<File> uploadedFiles() {
		return new ArrayList<>(uploads);
	}

	/** Feedback received by this server: partyId, feedbackType, content, contact, contactType, createdStamp. */
	public synchronized List<Map<String, String>> feedback() {
		return new ArrayList<>(feedback);
	}

	/** The forms posted to appRecommCallback. */
	public synchronized List<Map<String, String>> recommendCallbacks() {
		return new ArrayList<>(recommendCallbacks);
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
		if (!new File(data, "content.json").isFile()) {
			System.err.println("No sample data in " + data.getAbsolutePath() + " (give the data folder as the second argument)");
			System.exit(2);
		}
		ContentServer s = start(port, data);
		System.out.println("Content server listening on " + s.baseUrl() + " (data: " + s.dataDir + ", uploads: " + s.uploadDir + ")");
	}

	// ---- dispatch

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Api api = apis.get(path);
			if (api != null) {
				Http.Req r = Http.read(ex);
				Object reply;
				try {
					Object value;
					synchronized (this) {
						value = api.call(r);
					}
					reply = map("code", "0", "value", value == null ? map() : value);
				} catch (ApiError e) {
					reply = map("code", "1", "errorCode", e.code);
				}
				Http.sendText(ex, 200, "application/json", Http.json(reply));
			} else if (path.equals("/app/ting-version.xml")) {
				Http.sendText(ex, 200, "text/xml", versionXml());
			} else if (!get(ex, path)) {
				Http.sendText(ex, 404, "text/plain", "Not found: " + path + "\n");
			}
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			try {
				Http.sendText(ex, 500, "text/plain", "Server error: " + e + "\n");
			} catch (IOException | RuntimeException ignored) {
				ex.close();
			}
		}
	}

	/** Story downloads, pictures, other files and uploads; false when the path names none. */
	private boolean get(HttpExchange ex, String path) throws IOException {
		Matcher m = DOWNLOAD.matcher(path);
		if (m.matches()) {
			long articleId = Long.parseLong(m.group(2));
			Catalog.Article a = catalog.articleById.get(articleId);
			if (a == null) return false;
			boolean encrypted = m.group(3).equals("101");
			Http.sendFile(ex, encrypted ? "application/octet-stream" : "audio/wav", story(a, encrypted));
			return true;
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (!name.matches("[A-Za-z0-9._-]+")) return false;
		if (path.equals("/img/" + name) && name.endsWith(".png")) {
			Http.sendFile(ex, "image/png", cached("img:" + name, () -> Media.png(name)));
			return true;
		}
		if (path.equals("/files/" + name) && name.endsWith(".wav")) {
			Http.sendFile(ex, "audio/wav", cached("wav:" + name, () -> Media.wav(1)));
			return true;
		}
		if (path.equals("/files/" + name) && name.endsWith(".apk")) {
			Http.sendFile(ex, "application/vnd.android.package-archive", cached("apk:" + name, () -> Media.zip(name)));
			return true;
		}
		Matcher up = Pattern.compile("/upload/(head|mylisten)/" + Pattern.quote(name)).matcher(path);
		File f = new File(new File(uploadDir, up.matches() ? up.group(1) : "-"), name);
		if (up.matches() && f.isFile()) {
			Http.sendFile(ex, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream",
					Files.readAllBytes(f.toPath()));
			return true;
		}
		return false;
	}

	private byte[] story(Catalog.Article a, boolean encrypted) {
		byte[] plain = cached("story:" + a.id, () -> Media.wav(a.playSecond));
		return encrypted ? cached("aes:" + a.id, () -> Media.encrypt(plain)) : plain;
	}

	private byte[] cached(String key, java.util.function.Supplier<byte[]> make) {
		synchronized (media) {
			return media.computeIfAbsent(key, k -> make.get());
		}
	}

	private String versionXml() throws IOException {
		Map<?, ?> v = Catalog.read(new com.google.gson.Gson(), new File(dataDir, "version.json"), Map.class);
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<android>\n");
		for (String key : new String[] { "versionCode", "versionName", "downloadUrl", "updateLog" }) {
			Object val = v.get(key);
			if (val instanceof Double && (Double) val == Math.rint((Double) val)) val = ((Double) val).longValue();
			String text = val == null ? "" : key.equals("downloadUrl") ? catalog.url(val.toString()) : val.toString();
			b.append("\t<").append(key).append('>').append(xml(text)).append("</").append(key).append(">\n");
		}
		return b.append("</android>\n").toString();
	}

	private static String xml(String s) {
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '<') b.append("&lt;");
			else if (c == '>') b.append("&gt;");
			else if (c == '&') b.append("&amp;");
			else if (c >= 0x80) b.append("&#").append((int) c).append(';');
			else b.append(c);
		}
		return b.toString();
	}

	// ---- endpoints

	private void register() {
		apis.put("/tt/article/getArticleByAlbum", this::articleByAlbum);
		apis.put("/tt/album/getAlbum", r -> {
			Long topicId = r.getLong("f[topicId]");
			return albumPage(r, changed(r, topicId == null ? catalog.albums : catalog.albumsOfTopic(topicId)), null);
		});
		apis.put("/tt/album/getSyncAllAlbum", r -> albumPage(r, changed(r, catalog.albums), null));
		apis.put("/tt/album/searchAlbum", this::searchAlbum);
		apis.put("/tt/article/searchArticle", this::searchArticle);
		apis.put("/tt/topic/getTopic", this::topics);
		apis.put("/tt/listencommon/getAdvertisement", r -> catalog.bannerFiles());
		apis.put("/tt/listencommon/getPopularList", r -> popular(r, false));
		apis.put("/tt/listencommon/praise", r -> popular(r, true));
		apis.put("/tt/listencommon/getLabel", this::labels);
		apis.put("/tt/listencommon/getTaglibs", r -> {
			List<Object> rows = new ArrayList<>();
			List<Catalog.Taglib> sorted = new ArrayList<>(catalog.taglibs);
			sorted.sort(Comparator.comparingInt((Catalog.Taglib t) -> t.sequence).thenComparingLong(t -> t.id));
			for (Catalog.Taglib t : sorted) rows.add(catalog.taglib(t));
			return page(r, rows, "taglibList");
		});
		apis.put("/tt/listencommon/getHotTaglibs", r -> {
			List<Map<String, Object>> rows = new ArrayList<>(catalog.hotTaglibs);
			rows.sort(Comparator.comparingLong((Map<String, Object> m) -> -((Number) m.getOrDefault("hotLevel", 0L)).longValue()));
			return page(r, new ArrayList<>(rows), "hotTaglibList");
		});
		apis.put("/tt/listencommon/getMessageTemp", r -> page(r, new ArrayList<>(catalog.templates), "tempList"));
		apis.put("/tt/listencommon/getAppRecommendation", r -> {
			List<Map<String, Object>> rows = new ArrayList<>(catalog.recommends);
			rows.sort(Comparator.comparingLong((Map<String, Object> m) -> ((Number) m.getOrDefault("sequence", 0L)).longValue()));
			return map("appRecommendation", rows);
		});
		apis.put("/tt/listencommon/appRecommCallback", r -> {
			Map<String, String> form = new LinkedHashMap<>(r.params);
			form.put("receivedStamp", String.valueOf(System.currentTimeMillis()));
			recommendCallbacks.add(form);
			return null;
		});
		apis.put("/tt/mylisten/myListen", this::myListenPage);
		apis.put("/tt/mylisten/listenRecoding", this::listenRecodingPage);
		apis.put("/tt/mylisten/upload", this::uploadListenLog);
		apis.put("/tt/person/getUserInfo", r -> person(party(r.getLong("partyId"))));
		apis.put("/tt/person/userInit", this::userInit);
		apis.put("/tt/person/editUserInfo", this::editUserInfo);
		apis.put("/tt/file/headImgUpload", r -> {
			File f = store(r, "head");
			return List.of(base + "/upload/head/" + f.getName());
		});
		apis.put("/tt/person/userFeedback", this::userFeedback);
	}

	/** pageNo from 1 and pageRows (10 when absent); the head of a page: totalCount, totalPage, hasPre, hasNext. */
	private static Map<String, Object> pageHead(Http.Req r, int total) {
		int rows = Math.max(1, r.getInt("pageRows", 10));
		int pageNo = Math.max(1, r.getInt("pageNo", 1));
		int totalPage = (total + rows - 1) / rows;
		return map("totalCount", total, "totalPage", totalPage, "hasPre", pageNo > 1, "hasNext", pageNo < totalPage);
	}

	private static <T> List<T> slice(Http.Req r, List<T> all) {
		int rows = Math.max(1, r.getInt("pageRows", 10));
		int pageNo = Math.max(1, r.getInt("pageNo", 1));
		long from = (long) (pageNo - 1) * rows;
		if (from >= all.size()) return new ArrayList<>();
		return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + rows)));
	}

	private static Map<String, Object> page(Http.Req r, List<Object> rows, String key) {
		Map<String, Object> p = pageHead(r, rows.size());
		p.put(key, slice(r, rows));
		return p;
	}

	/** A page of albums (newest first) with the images, labels and units of the albums on it; flags by album id for search. */
	private Map<String, Object> albumPage(Http.Req r, List<Catalog.Album> albums, Map<Long, Integer> flags) {
		List<Catalog.Album> all = catalog.sorted(albums);
		Map<String, Object> p = pageHead(r, all.size());
		List<Object> list = new ArrayList<>(), imgs = new ArrayList<>(), labels = new ArrayList<>(), units = new ArrayList<>();
		for (Catalog.Album a : slice(r, all)) {
			list.add(catalog.album(a, flags == null ? 0 : flags.get(a.id)));
			imgs.addAll(catalog.albumFiles(a));
			labels.addAll(catalog.albumLabels(a));
			units.addAll(catalog.units(a));
		}
		p.put("albumList", list);
		p.put("albumImgs", imgs);
		p.put("albumLabels", labels);
		p.put("albumUnits", units);
		return p;
	}

	/** The albums whose syncTimestamp lies within the date window. */
	private static List<Catalog.Album> changed(Http.Req r, List<Catalog.Album> albums) {
		List<Catalog.Album> out = new ArrayList<>();
		for (Catalog.Album a : albums) if (within(r, a.stamp)) out.add(a);
		return out;
	}

	private Catalog.Album album(Long id) throws ApiError {
		if (id == null) throw new ApiError(E_PARAM);
		Catalog.Album a = catalog.albumById.get(id);
		if (a == null) throw new ApiError(E_NOT_FOUND);
		return a;
	}

	private Object articleByAlbum(Http.Req r) throws ApiError {
		Catalog.Album a = album(r.getLong("id"));
		Map<String, Object> v = map("albumInfo", catalog.album(a, 0), "unitList", catalog.units(a));
		v.putAll(catalog.articles(a, null));
		return v;
	}

	/** Albums whose name or introduction holds the text (albumFlag 1) or one of whose articles does (albumFlag 2). */
	private Object searchAlbum(Http.Req r) {
		String text = r.get("f[content]");
		List<Catalog.Album> found = new ArrayList<>();
		Map<Long, Integer> flags = new HashMap<>();
		if (text != null) {
			for (Catalog.Album a : catalog.albums) {
				int flag = Catalog.matches(a.albumName, text) || Catalog.matches(a.introduction, text) ? 1 : 0;
				for (Catalog.Unit u : a.units)
					for (Catalog.Article x : u.articles) if (flag == 0 && Catalog.articleMatches(x, text)) flag = 2;
				if (flag > 0) {
					found.add(a);
					flags.put(a.id, flag);
				}
			}
		}
		return albumPage(r, found, flags);
	}

	/** The articles of f[albumId]: all of them for albumFlag 1 (or no text), else those whose name or introduction holds the text. */
	private Object searchArticle(Http.Req r) throws ApiError {
		Catalog.Album a = album(r.getLong("f[albumId]"));
		String text = r.get("f[content]");
		return catalog.articles(a, "1".equals(r.get("f[albumFlag]")) ? null : text);
	}

	/**
	 * Topics; with isSearch 1 only those carrying a label whose tagType is searchType (when sent) and
	 * whose labelContent (or taglib id) is one of the comma-joined searchContent. This is how the app
	 * sends the fit-age filter: isSearch=1, searchType=001, searchContent=<age label text>.
	 */
	private Object topics(Http.Req r) {
		boolean search = "1".equals(r.get("isSearch"));
		String type = r.get("searchType");
		Set<String> wanted = new HashSet<>();
		if (r.get("searchContent") != null) for (String s : r.get("searchContent").split(",")) if (!s.trim().isEmpty()) wanted.add(s.trim());
		List<Object> list = new ArrayList<>(), imgs = new ArrayList<>(), labels = new ArrayList<>();
		for (Catalog.Topic t : catalog.topics) {
			List<Map<String, Object>> own = catalog.topicLabels(t);
			if (search) {
				boolean hit = false;
				for (Map<String, Object> l : own)
					hit |= (type == null || type.equals(l.get("tagType")))
							&& (wanted.isEmpty() || wanted.contains(l.get("labelContent")) || wanted.contains(l.get("taglibId")));
				if (!hit) continue;
			}
			list.add(catalog.topic(t));
			imgs.addAll(catalog.topicFiles(t));
			labels.addAll(own);
		}
		return map("topicList", list, "topicImgs", imgs, "topicLabels", labels);
	}

	/** Praise and listen counts of an album or article; with praise=true a party's first praise adds one. */
	private Object popular(Http.Req r, boolean doPraise) throws ApiError {
		Long albumId = r.getLong("albumId"), articleId = r.getLong("articleId");
		String key, idKey;
		if (albumId != null) {
			album(albumId);
			key = "02:" + albumId;
			idKey = "albumId";
		} else if (articleId != null) {
			if (!catalog.articleById.containsKey(articleId)) throw new ApiError(E_NOT_FOUND);
			key = "04:" + articleId;
			idKey = "articleId";
		} else {
			throw new ApiError(E_PARAM);
		}
		if (doPraise) {
			Long partyId = r.getLong("partyId");
			if (partyId == null) throw new ApiError(E_PARAM);
			if (praisedBy.add(key + ":" + partyId)) praise.merge(key, 1, Integer::sum);
			return map(idKey, id(albumId != null ? albumId : articleId), "praiseAmount", praise.getOrDefault(key, 0));
		}
		return map(idKey, id(albumId != null ? albumId : articleId), "praiseAmount", praise.getOrDefault(key, 0),
				"listenAmount", listens.getOrDefault(key, 0));
	}

	private Object labels(Http.Req r) throws ApiError {
		Long masterId = r.getLong("masterId");
		String type = r.get("type");
		if (masterId == null || type == null) throw new ApiError(E_PARAM);
		List<Map<String, Object>> out = new ArrayList<>();
		if (type.equals("02") && catalog.albumById.containsKey(masterId)) {
			out = catalog.albumLabels(catalog.albumById.get(masterId));
		} else if (type.equals("04") && catalog.articleById.containsKey(masterId)) {
			Catalog.Album a = catalog.albumOfArticle.get(masterId);
			Catalog.Article x = catalog.articleById.get(masterId);
			out = catalog.labels("04", masterId, x.tags != null ? x.tags : a.tags, a.stamp);
		} else if (type.equals("01")) {
			for (Catalog.Topic t : catalog.topics) if (t.id == masterId) out = catalog.topicLabels(t);
		}
		return map("labelPoList", out);
	}

	// ---- people

	private Party party(Long partyId) throws ApiError {
		if (partyId == null) throw new ApiError(E_PARAM);
		Party p = parties.get(partyId);
		if (p == null) throw new ApiError(E_NOT_FOUND);
		return p;
	}

	private static Map<String, Object> person(Party p) {
		return map("partyId", id(p.partyId), "name", p.name, "cityId", id(p.cityId), "sex", p.sex, "birthDate", p.birthDate,
				"calendarTypeBirthDate", p.calendarTypeBirthDate, "constellationCode", p.constellationCode,
				"cityDescription", p.cityDescription, "facePictureUrl", p.facePictureUrl, "description", p.description);
	}

	/** A new party each call, keeping the device fields sent with it; the child's name is required. */
	private Object userInit(Http.Req r) throws ApiError {
		if (r.get("name") == null) throw new ApiError(E_PARAM);
		Party p = new Party();
		p.partyId = ids.incrementAndGet();
		p.createdStamp = System.currentTimeMillis();
		p.name = r.get("name");
		for (String k : new String[] { "appVersion", "deviceNo", "deviceType", "channelId", "systemVersion", "models", "uniqueCode" })
			if (r.get(k) != null) p.device.put(k, r.get(k));
		parties.put(p.partyId, p);
		return person(p);
	}

	/** Keeps each field that is sent (not "null"); birthDay is yyyy-MM-dd. Replies with the person as stored. */
	private Object editUserInfo(Http.Req r) throws ApiError {
		Party p = party(r.getLong("partyId"));
		if (r.get("birthDay") != null) {
			try {
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
				f.setLenient(false);
				p.birthDate = f.parse(r.get("birthDay")).getTime();
			} catch (ParseException e) {
				throw new ApiError(E_PARAM);
			}
			p.calendarTypeBirthDate = r.getInt("calendarTypeBirthDate", p.calendarTypeBirthDate);
		}
		if (r.get("name") != null) p.name = r.get("name");
		if (r.get("sex") != null) p.sex = r.get("sex");
		if (r.get("constellationCode") != null) p.constellationCode = r.get("constellationCode");
		if (r.get("facePictureUrl") != null) p.facePictureUrl = r.get("facePictureUrl");
		if (r.get("description") != null) p.description = r.get("description");
		if (r.getLong("cityId") != null) p.cityId = r.getLong("cityId");
		if (r.get("cityDescription") != null) p.cityDescription = r.get("cityDescription");
		return person(p);
	}

	private Object userFeedback(Http.Req r) throws ApiError {
		if (r.get("content") == null) throw new ApiError(E_PARAM);
		Map<String, String> f = new LinkedHashMap<>();
		for (String k : new String[] { "partyId", "feedbackType", "content", "contact", "contactType" }) f.put(k, r.params.get(k));
		f.put("createdStamp", String.valueOf(System.currentTimeMillis()));
		feedback.add(f);
		return null;
	}

	/** Keeps the uploaded file part ("files") under uploadDir/kind, named n-originalName. */
	private File store(Http.Req r, String kind) throws ApiError {
		if (r.fileBytes == null) throw new ApiError(E_NO_FILE);
		String name = r.fileName == null ? "" : r.fileName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
		File dir = new File(uploadDir, kind);
		File f = new File(dir, ids.incrementAndGet() + "-" + (name.isEmpty() ? "file" : name));
		try {
			Files.createDirectories(dir.toPath());
			Files.write(f.toPath(), r.fileBytes);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		uploads.add(f);
		return f;
	}

	// ---- listen logs and my-listen pages

	/**
	 * Stores the log and turns each line (createStamp#@#partyId#@#albumId#@#articleId#@#listenContent
	 * #@#listenCount#@#uniqueCode, after the header line) into a listen record of the party's
	 * my-listen row for that album. A uniqueCode already seen, an unknown album or article, or a
	 * malformed line is skipped. Replies {accepted, skipped}.
	 */
	private Object uploadListenLog(Http.Req r) throws ApiError {
		File f = store(r, "mylisten");
		long now = System.currentTimeMillis();
		int accepted = 0, skipped = 0;
		for (String line : new String(r.fileBytes, StandardCharsets.UTF_8).split("\r?\n")) {
			if (line.trim().isEmpty() || line.startsWith("createStamp#@#")) continue;
			String[] c = line.split("#@#", -1);
			try {
				long partyId = Long.parseLong(c[1].trim()), albumId = Long.parseLong(c[2].trim()), articleId = Long.parseLong(c[3].trim());
				long stamp = c[0].trim().matches("\\d+") ? Long.parseLong(c[0].trim()) : now;
				String clientId = c.length > 6 ? c[c.length - 1] : "";
				String desc = String.join("#@#", java.util.Arrays.copyOfRange(c, 4, Math.max(5, c.length - 2)));
				boolean known = catalog.albumById.containsKey(albumId) && catalog.albumOfArticle.get(articleId) == catalog.albumById.get(albumId);
				if (!known || (!clientId.isEmpty() && !clientId.equals("null") && !seenClientIds.add(clientId))) {
					skipped++;
					continue;
				}
				MyListen ml = myListen(partyId, albumId, now);
				ml.lastUpdatedStamp = Math.max(ml.lastUpdatedStamp, stamp);
				ml.syncTimestamp = now;
				ml.records.add(map("id", id(ids.incrementAndGet()), "myListenId", id(ml.id), "partyId", id(partyId),
						"albumId", id(albumId), "articleId", id(articleId), "recodingType", "01", "interactTime", stamp,
						"interactType", "04", "contentType", "01", "descBrief", desc, "clientIdentify", clientId,
						"syncTimestamp", now, "isActive", 1, "createdStamp", stamp, "lastUpdatedStamp", stamp));
				listens.merge("02:" + albumId, 1, Integer::sum);
				listens.merge("04:" + articleId, 1, Integer::sum);
				accepted++;
			} catch (RuntimeException e) {
				skipped++;
			}
		}
		return map("fileName", f.getName(), "accepted", accepted, "skipped", skipped);
	}

	private MyListen myListen(long partyId, long albumId, long now) {
		for (MyListen m : myListens) if (m.partyId == partyId && m.albumId == albumId) return m;
		MyListen m = new MyListen();
		m.id = ids.incrementAndGet();
		m.partyId = partyId;
		m.albumId = albumId;
		m.createdStamp = now;
		myListens.add(m);
		return m;
	}

	private Map<String, Object> myListenMap(MyListen m) {
		return map("id", id(m.id), "partyId", id(m.partyId), "albumId", id(m.albumId), "listenRecodingAmount", m.records.size(),
				"syncRecodingAmount", m.records.size(), "clientIdentify", "", "syncTimestamp", m.syncTimestamp, "isActive", 1,
				"createdStamp", m.createdStamp, "lastUpdatedStamp", m.lastUpdatedStamp);
	}

	/** True when the stamp lies within f[startDate] and f[endDate] (both inclusive, each optional). */
	private static boolean within(Http.Req r, long stamp) {
		Long from = r.getLong("f[startDate]"), to = r.getLong("f[endDate]");
		return (from == null || stamp >= from) && (to == null || stamp <= to);
	}

	/** The party's my-listen rows synced within the date window, last listened first, with their albums' data. */
	private Object myListenPage(Http.Req r) throws ApiError {
		Long partyId = r.getLong("f[partyId]");
		if (partyId == null) throw new ApiError(E_PARAM);
		List<MyListen> mine = new ArrayList<>();
		for (MyListen m : myListens) if (m.partyId == partyId && within(r, m.syncTimestamp)) mine.add(m);
		mine.sort(Comparator.comparingLong((MyListen m) -> -m.lastUpdatedStamp).thenComparingLong(m -> m.id));
		Map<String, Object> p = pageHead(r, mine.size());
		List<Object> albums = new ArrayList<>(), list = new ArrayList<>(), imgs = new ArrayList<>(), labels = new ArrayList<>();
		Set<Long> seen = new HashSet<>();
		for (MyListen m : slice(r, mine)) {
			list.add(myListenMap(m));
			Catalog.Album a = catalog.albumById.get(m.albumId);
			if (seen.add(a.id)) {
				albums.add(catalog.album(a, 0));
				imgs.addAll(catalog.albumFiles(a));
				labels.addAll(catalog.albumLabels(a));
			}
		}
		p.put("albumList", albums);
		p.put("myListenList", list);
		p.put("albumImgs", imgs);
		p.put("albumLabels", labels);
		return p;
	}

	/**
	 * Records of one my-listen row (f[myListenId], else the party's row for f[albumId]) synced
	 * within the date window, newest first. With no such row yet the page is empty and myListen is
	 * an empty row for the album.
	 */
	private Object listenRecodingPage(Http.Req r) throws ApiError {
		Long partyId = r.getLong("f[partyId]"), albumId = r.getLong("f[albumId]"), myListenId = r.getLong("f[myListenId]");
		MyListen found = null;
		for (MyListen m : myListens)
			if (myListenId != null && m.id == myListenId && (partyId == null || m.partyId == partyId)) found = m;
		for (MyListen m : myListens)
			if (found == null && partyId != null && albumId != null && m.partyId == partyId && m.albumId == albumId) found = m;
		Catalog.Album a = album(found != null ? Long.valueOf(found.albumId) : albumId);
		MyListen m = found;
		if (m == null) {
			m = new MyListen();
			m.id = myListenId == null ? 0 : myListenId;
			m.partyId = partyId == null ? 0 : partyId;
			m.albumId = a.id;
		}
		List<Map<String, Object>> records = new ArrayList<>();
		for (Map<String, Object> x : m.records) if (within(r, (Long) x.get("syncTimestamp"))) records.add(x);
		records.sort(Comparator.comparingLong((Map<String, Object> x) -> -(Long) x.get("interactTime"))
				.thenComparing(x -> -Long.parseLong((String) x.get("id"))));
		Map<String, Object> p = pageHead(r, records.size());
		List<Object> people = new ArrayList<>();
		if (parties.containsKey(m.partyId)) people.add(person(parties.get(m.partyId)));
		p.put("album", catalog.album(a, 0));
		p.put("myListen", myListenMap(m));
		p.put("listenRecodingList", slice(r, records));
		p.put("listenFileList", new ArrayList<>());
		p.put("userInfo", people);
		return p;
	}
}
