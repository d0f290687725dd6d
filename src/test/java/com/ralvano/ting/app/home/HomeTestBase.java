package com.ralvano.ting.app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.AppTestBase;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.AlbumPage;
import com.ralvano.ting.app.player.Scope;

import contentserver.ContentServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Clears the content singletons too (ORMLite's shared open helper among them), waits for the
 * screens' background work at the end, and can start a second content server whose catalogue is
 * the sample data plus albums 21-28 ("小熊的故事N", fit-age 0-3), with topic 1 holding album 13
 * and these too: 11 albums in all and in topic 1, so that lists and the search "的" have a second
 * page of 10. (More would not do: the stand-in's getSyncAllAlbum and topic pages ignore the sync
 * cursors, so a second page of 11 would be fetched again and again.)
 */
public abstract class HomeTestBase extends AppTestBase {

	private static ContentServer bigServer;
	private ThreadPoolExecutor executor;

	@Before
	public void watchBackgroundWork() {
		executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		BackgroundExecutor.setExecutor(executor);
	}

	@After
	public void waitForBackgroundWork() throws Exception {
		waitUntil(() -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty()
				&& shadowOf(Looper.getMainLooper()).isIdle());
		for (Field helper : Arrays.asList(OpenHelperManager.class.getDeclaredField("helper"),
				com.ralvano.ting.app.dao.DBHelper.class.getDeclaredField("dbHelper"))) {
			helper.setAccessible(true);
			if (helper.get(null) != null) {
				((android.database.sqlite.SQLiteOpenHelper) helper.get(null)).close();
			}
		}
	}

	@SuppressWarnings("unchecked")
	protected static synchronized ContentServer startBigServer() throws Exception {
		if (bigServer == null) {
			File data = new File("stubs/server/data");
			File dir = Files.createTempDirectory("home-data").toFile();
			for (String f : data.list()) {
				Files.copy(new File(data, f).toPath(), new File(dir, f).toPath());
			}
			Gson gson = new Gson();
			Map<String, Object> content = gson.fromJson(new String(Files.readAllBytes(new File(data, "content.json").toPath()),
					StandardCharsets.UTF_8), Map.class);
			List<Object> albums = (List<Object>) content.get("albums");
			List<Object> topic1 = (List<Object>) ((Map<String, Object>) ((List<Object>) content.get("topics")).get(0)).get("albums");
			topic1.add(13);
			for (int i = 21; i <= 28; i++) {
				albums.add(gson.fromJson(String.format("{id:%d,albumName:'小熊的故事%1$d',introduction:'',tags:[1],"
						+ "units:[{id:%d,unitName:'第%1$d集',articles:[{id:%d,articleName:'故事%1$d'}]}]}", i, 200 + i, 2000 + i), Map.class));
				topic1.add(i);
			}
			Files.write(new File(dir, "content.json").toPath(), gson.toJson(content).getBytes(StandardCharsets.UTF_8));
			bigServer = ContentServer.start(0, dir);
		}
		AppContext app = app();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("api_base", bigServer.baseUrl());
		return bigServer;
	}

	/** The fragment in a plain FragmentActivity, as Main hosts the tabs. */
	protected static FragmentActivity host(Fragment fragment) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity;
	}

	/** Pulls the list down far enough and lets go, as a finger would. */
	protected static void pull(View list) {
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	/** Shows the list's last row (its footer) and stops scrolling there. */
	protected static void scrollToEnd(ListView list) throws Exception {
		list.setSelection(list.getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 320, 400);
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
	}

	/** The list's row at a position (header and footer rows included), as its adapter makes it. */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Texts of every TextView under the view, joined with "|". */
	protected static String texts(View v) {
		StringBuilder b = new StringBuilder();
		collect(v, b);
		return b.toString();
	}

	private static void collect(View v, StringBuilder b) {
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append('|');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), b);
		}
	}

	/** An album as the home list holds it (with its units), read through the repository. */
	protected static Album album(long id) throws Exception {
		for (Album a : LibraryRepositoryImpl.getInstance(app()).loadPlayList(Scope.All.label, new AlbumPage(), true, true).getAlbums()) {
			if (a.getId() == id) {
				return a;
			}
		}
		throw new AssertionError("no album " + id);
	}

	protected static Intent nextStarted(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

}
