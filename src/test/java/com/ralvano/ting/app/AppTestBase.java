package com.ralvano.ting.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ralvano.ting.app.listen.PartyServiceImpl;
import com.ralvano.ting.app.model.Person;
import com.ralvano.ting.app.sysservice.MediaPlayService;

import contentserver.ContentServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric gives every test a new application and data folder, but the app's singletons keep
 * the first context and database they were given, and the play state and story folder are static:
 * they are cleared before each test. The local content server
 * (stubs/server) runs once per test JVM on a free port of 127.0.0.1, and the manifest's api_base
 * setting is pointed at it.
 */
public abstract class AppTestBase {

	protected static ContentServer server;
	private static ContentServer bigServer, mixedAgeServer;

	@Before
	public void clearSingletons() throws Exception {
		clear(ConfigStore.class, "instance");
		clear(com.ralvano.ting.app.dao.DBHelper.class, "dbHelper");
		for (String c : new String[] { "dao.AppRecommendDaoImpl", "dao.ContentDaoImpl", "dao.DownloadDaoImpl",
				"dao.ListenRecordDaoImpl", "dao.PersonDaoImpl", "dao.TaglibDaoImpl", "download.DownloadManager",
				"listen.LibraryRepositoryImpl", "listen.ListenServiceImpl", "listen.PartyServiceImpl",
				"listen.TagRepositoryImpl", "util.UpdateManager" }) {
			clear(Class.forName("com.ralvano.ting.app." + c), "instance");
		}
		OpenHelperManager.setHelper(null);
		MediaPlayService.playState = 1;
		MediaPlayService.currentEntry = null;
		MediaPlayService.currentUrl = null;
		AppContext.playList.clear();
		clear(ActivityTracker.class, "activityStack");
		deleteAll(new File(ConfigStore.MP3_DIR));
	}

	protected static void deleteAll(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteAll(c);
			}
		}
		f.delete();
	}

	/** Registers a child on the local server and signs the app in as it. */
	protected static long signIn(String name) throws Exception {
		startServer();
		Person me = (Person) PartyServiceImpl.getInstance(app()).registerPerson(name).getValue();
		app().setPartyId(me.getPartyId());
		return me.getPartyId();
	}

	/** Points the manifest's api_base setting at a base (the test server, a closed port). */
	protected static void pointAt(String base) {
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
				.applicationInfo.metaData.putString("api_base", base);
	}

	protected static void clear(Class<?> type, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	protected static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	protected static synchronized ContentServer startServer() {
		if (server == null) {
			server = ContentServer.start(0, new File("stubs/server/data"));
		}
		pointAt(server.baseUrl());
		return server;
	}

	/**
	 * A second content server, once per JVM, on a copy of the sample data plus albums 21-28
	 * ("小熊的故事N", fit-age 0-3), with topic 1 holding album 13 and these too: 11 albums in all and
	 * in topic 1, so that lists and the search "的" have a second page. Points api_base at it.
	 */
	protected static synchronized ContentServer startBigServer() throws Exception {
		if (bigServer == null) {
			bigServer = extendedServer(28, true, i -> 1);
		}
		pointAt(bigServer.baseUrl());
		return bigServer;
	}

	/**
	 * A third one: albums 21-43 of fit-age 0-3, 3-6 and 6-9 in turn added to the sample data and to
	 * topic 1, so 26 albums in all, 9 of them (album 12 too) 0-3 and in topic 1.
	 */
	protected static synchronized ContentServer startMixedAgeServer() throws Exception {
		if (mixedAgeServer == null) {
			mixedAgeServer = extendedServer(43, false, i -> 1 + (i - 21) % 3);
		}
		pointAt(mixedAgeServer.baseUrl());
		return mixedAgeServer;
	}

	@SuppressWarnings("unchecked")
	private static ContentServer extendedServer(int last, boolean withAlbum13, java.util.function.IntUnaryOperator tag)
			throws Exception {
		File data = new File("stubs/server/data");
		File dir = Files.createTempDirectory("big-data").toFile();
		for (String f : data.list()) {
			Files.copy(new File(data, f).toPath(), new File(dir, f).toPath());
		}
		Gson gson = new Gson();
		Map<String, Object> content = gson.fromJson(new String(Files.readAllBytes(new File(data, "content.json").toPath()),
				StandardCharsets.UTF_8), Map.class);
		List<Object> albums = (List<Object>) content.get("albums");
		List<Object> topic1 = (List<Object>) ((Map<String, Object>) ((List<Object>) content.get("topics")).get(0)).get("albums");
		if (withAlbum13) {
			topic1.add(13);
		}
		for (int i = 21; i <= last; i++) {
			albums.add(gson.fromJson(String.format("{id:%d,albumName:'小熊的故事%1$d',introduction:'',tags:[%d],"
					+ "units:[{id:%d,unitName:'第%1$d集',articles:[{id:%d,articleName:'故事%1$d'}]}]}", i, tag.applyAsInt(i),
					200 + i, 2000 + i), Map.class));
			topic1.add(i);
		}
		Files.write(new File(dir, "content.json").toPath(), gson.toJson(content).getBytes(StandardCharsets.UTF_8));
		return ContentServer.start(0, dir);
	}

	/** Runs the main looper until the condition holds (background tasks post back to it). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The intent the activity started last; asserts its target class. */
	protected static android.content.Intent started(android.app.Activity from, Class<?> expected) {
		android.content.Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Builds the screen the activity started last. */
	protected static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> expected) {
		return org.robolectric.Robolectric.buildActivity(expected, started(from, expected)).setup().get();
	}

	/** Hands the result of a finished screen back to the one that started it. */
	protected static void returnResult(android.app.Activity child, android.app.Activity parent, android.content.Intent request) {
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}
}
