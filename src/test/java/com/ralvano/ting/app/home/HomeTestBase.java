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

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ralvano.ting.app.AppTestBase;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.AlbumPage;
import com.ralvano.ting.app.player.Scope;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Clears the content singletons too (ORMLite's shared open helper among them) and waits for the
 * screens' background work at the end.
 */
public abstract class HomeTestBase extends AppTestBase {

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
