/*
 * Hosts the classify fragment and drives its topic grid. A touch drag sent through the window must
 * start a pull-to-refresh, tapping a topic must open the album list for it with the All filter,
 * and picking an age label from the title-bar popup must narrow the topics. The counts and ids
 * checked come from the sample data the test server serves.
 */
package com.ralvano.ting.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.listen.TagRepositoryImpl;
import com.ralvano.ting.app.model.Topic;
import com.ralvano.ting.app.ui.classify.ClassifyFragment_;
import com.ralvano.ting.app.ui.tingting.AlbumListActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTabTest extends HomeTestBase {

	@Test
	public void topicGridRefreshesAndOpensAlbumList() throws Exception {
		startServer();
		ClassifyFragment_ fragment = new ClassifyFragment_();
		FragmentActivity activity = host(fragment);
		PullToRefreshGridView pull = (PullToRefreshGridView) fragment.findViewById(R.id.gv_classify);
		GridView grid = pull.getRefreshableView();
		// Waits for both the three topics and the loading icon to be gone before touching
		// anything.
		waitUntil(() -> grid.getCount() == 3 && fragment.findViewById(R.id.iv_loading).getVisibility() == View.GONE);
		assertEquals("分类", ((TextView) fragment.findViewById(R.id.tv_title_text)).getText().toString());

		int[] at = new int[2];
		grid.getLocationInWindow(at);
		View window = grid.getRootView();
		// The drag starts 10 px below the grid's top edge, at its horizontal middle. It uses
		// window coordinates because the events are sent to the root view, not to the grid.
		float x = at[0] + grid.getWidth() / 2f, y = at[1] + 10;
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 10 px make a 100 px drag, yet refreshing must not start until the finger is
		// lifted.
		for (int i = 1; i <= 10; i++) {
			window.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x, y + i * 10, 0));
		}
		assertFalse(pull.isRefreshing());
		window.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x, y + 100, 0));
		assertTrue(pull.isRefreshing());
		waitUntil(() -> !pull.isRefreshing());
		assertEquals(3, grid.getCount());

		// Position 2 is the third cell, and since a GridView has no header rows that is the topic
		// with id 3.
		grid.performItemClick(null, 2, 2);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(AlbumListActivity_.class.getName(), open.getComponent().getClassName());
		assertEquals(3L, (long) ((Topic) open.getSerializableExtra("topic")).getId());
		assertEquals(com.ralvano.ting.app.player.Scope.All.label, open.getStringExtra("filterCondition"));
	}

	@Test
	public void ageFilterNarrowsTheTopics() throws Exception {
		startServer();
		// Syncs the label templates before the popup opens, since the test waits for the popup to
		// list four entries.
		TagRepositoryImpl.getInstance(app()).syncMessageTemplates();
		ClassifyFragment_ fragment = new ClassifyFragment_();
		host(fragment);
		GridView grid = ((PullToRefreshGridView) fragment.findViewById(R.id.gv_classify)).getRefreshableView();
		waitUntil(() -> grid.getCount() == 3);
		fragment.findViewById(R.id.ll_title_right).performClick();
		ListView labels = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
		waitUntil(() -> labels.getCount() == 4);
		// Entry 1 is the first label after the all entry, here 0-3岁. Choosing it must close the
		// popup, show the label in the title, and cut the grid to topic 1.
		labels.performItemClick(null, 1, 1);
		assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());

		assertEquals("0-3岁", ((TextView) fragment.findViewById(R.id.tv_title_save)).getText().toString());
		waitUntil(() -> grid.getCount() == 1);
		assertEquals(1L, (long) ((Topic) grid.getItemAtPosition(0)).getId());
	}
}
