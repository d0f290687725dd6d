package com.ralvano.ting.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ralvano.ting.app.listen.PartyServiceImpl;
import com.ralvano.ting.app.model.Person;
import com.ralvano.ting.app.sysservice.MediaPlayService;

import contentserver.ContentServer;

import java.io.File;
import java.lang.reflect.Field;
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
