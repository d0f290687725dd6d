package com.ralvano.ting.app;

import java.lang.reflect.Field;

import org.junit.Before;

/**
 * Robolectric gives every test a new application and data folder, but the app's singletons keep
 * the first context they were given: they are cleared before each test.
 */
public abstract class AppTestBase {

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
}
