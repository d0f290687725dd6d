package com.ralvano.ting.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import contentserver.ContentServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric gives every test a new application and data folder, but the app's singletons keep
 * the first context they were given: they are cleared before each test. The local content server
 * (stubs/server) runs once per test JVM on a free port of 127.0.0.1, and the manifest's api_base
 * setting is pointed at it.
 */
public abstract class AppTestBase {

	protected static ContentServer server;

	@Before
	public void clearSingletons() throws Exception {
		clear(ConfigStore.class, "instance");
		clear(com.ralvano.ting.app.dao.DBHelper.class, "dbHelper");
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
		AppContext app = app();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("api_base", server.baseUrl());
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
}
