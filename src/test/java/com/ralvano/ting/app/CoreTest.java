/*
 * Robolectric tests of the app's core. One checks that the database helper creates each expected
 * table; the other checks that a party id set on one AppContext is read back by a new one.
 */
package com.ralvano.ting.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.ralvano.ting.app.dao.DBHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreTest extends AppTestBase {

	@Test
	public void databaseHasEveryTable() {
		AppContext app = app();
		SQLiteDatabase db = new DBHelper(app).getReadableDatabase();
		Set<String> tables = new HashSet<String>();
		// Names from sqlite_master are lower-cased, and so is each expected name below, so the
		// check ignores case.
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
		while (c.moveToNext()) {
			tables.add(c.getString(0).toLowerCase());
		}
		c.close();
		for (String t : Arrays.asList("Taglib", "Inner_Message_Template", "Download_Task", "Topic",
				"Album", "Topic_Album", "Listen_Common_File", "Article", "Unit", "Unit_Article",
				"My_Listen", "Listen_Interaction_Recoding", "Person", "Listen_File", "Label",
				"Search", "Search_Exp", "Searched_Result", "My_Download", "Download_Unit",
				"Popular_Log", "Listen_Popular", "Recommend", "Hot_Taglib")) {
			assertTrue(t + " in " + tables, tables.contains(t.toLowerCase()));
		}
	}

	@Test
	public void storedPartyIdDecidesRegistration() {
		AppContext app = app();
		// A fresh test starts with no stored id, so getPartyId reports 0 before setPartyId.
		assertEquals(0, app.getPartyId());
		app.setPartyId(4711);
		// a fresh AppContext reads the stored, encrypted id back
		assertEquals(4711, new AppContext_().getPartyId());
	}
}
