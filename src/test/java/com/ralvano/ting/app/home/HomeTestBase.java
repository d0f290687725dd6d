package com.ralvano.ting.app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.AppTestBase;

import contentserver.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Clears the content singletons too (ORMLite's shared open helper among them), and can start a second content server whose catalogue is
 * the sample data plus albums 21-28 ("小熊的故事N", fit-age 0-3), with topic 1 holding album 13
 * and these too: 11 albums in all and in topic 1, so that lists and the search "的" have a second
 * page of 10. (More would not do: the stand-in's getSyncAllAlbum and topic pages ignore the sync
 * cursors, so a second page of 11 would be fetched again and again.)
 */
public abstract class HomeTestBase extends AppTestBase {

	private static ContentServer bigServer;
	private ThreadPoolExecutor executor;

	/** The screens' background work, watched so that none of it outlives the test. */
	@Before
	public void watchBackgroundWork() {
		executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		BackgroundExecutor.setExecutor(executor);
	}

	@After
	public void waitForBackgroundWork() throws Exception {
		waitUntil(() -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty()
				&& shadowOf(Looper.getMainLooper()).isIdle());
		java.lang.reflect.Field helper = OpenHelperManager.class.getDeclaredField("helper");
		helper.setAccessible(true);
		if (helper.get(null) != null) {
			((android.database.sqlite.SQLiteOpenHelper) helper.get(null)).close();
		}
	}

	@Before
	public void clearContentSingletons() throws Exception {
		OpenHelperManager.setHelper(null);
		for (Class<?> c : Arrays.asList(com.ralvano.ting.app.listen.LibraryRepositoryImpl.class,
				com.ralvano.ting.app.listen.TagRepositoryImpl.class, com.ralvano.ting.app.dao.ContentDaoImpl.class,
				com.ralvano.ting.app.dao.TaglibDaoImpl.class, com.ralvano.ting.app.dao.DownloadDaoImpl.class,
				com.ralvano.ting.app.download.DownloadManager.class)) {
			clear(c, "instance");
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
				Map<String, Object> article = new LinkedHashMap<String, Object>();
				article.put("id", 2000 + i);
				article.put("articleName", "故事" + i);
				Map<String, Object> unit = new LinkedHashMap<String, Object>();
				unit.put("id", 200 + i);
				unit.put("unitName", "小熊的故事" + i);
				unit.put("articles", Arrays.asList(article));
				Map<String, Object> album = new LinkedHashMap<String, Object>();
				album.put("id", i);
				album.put("albumName", "小熊的故事" + i);
				album.put("introduction", "");
				album.put("tags", Arrays.asList(1));
				album.put("units", Arrays.asList(unit));
				albums.add(album);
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
		if (v instanceof android.widget.TextView) {
			b.append(((android.widget.TextView) v).getText()).append('|');
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	/** An album as the home list holds it (with its units), read through the repository. */
	protected static com.ralvano.ting.app.model.Album album(long id) throws Exception {
		for (com.ralvano.ting.app.model.Album a : com.ralvano.ting.app.listen.LibraryRepositoryImpl.getInstance(app())
				.loadPlayList(com.ralvano.ting.app.player.Scope.All.label, new com.ralvano.ting.app.model.AlbumPage(), true, true)
				.getAlbums()) {
			if (a.getId() == id) {
				return a;
			}
		}
		throw new AssertionError("no album " + id);
	}

	protected static Intent nextStarted(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	protected static List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent i : shadowOf(app()).getBroadcastIntents()) {
			actions.add(i.getAction());
		}
		return actions;
	}
}
