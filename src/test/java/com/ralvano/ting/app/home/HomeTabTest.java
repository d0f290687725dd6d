/*
 * Tests the home tab fragment hosted in a plain FragmentActivity: the banner pager and welcome
 * audio, album paging and pull refresh, the age-filter popup, and the search and album entries.
 * openTab waits until the list holds the albums plus three extra rows and its footer offers to
 * load more, so every test starts from a loaded first page.
 */
package com.ralvano.ting.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.listen.TagRepositoryImpl;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.ui.search.SearchList_;
import com.ralvano.ting.app.ui.tingting.ArticleListActivity_;
import com.ralvano.ting.app.ui.tingting.TingTingFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends HomeTestBase {

	private TingTingFragment_ fragment;
	private FragmentActivity activity;
	private ListView list;

	/** The tab with its list loaded: pull header, banner header, albums, footer. */
	private void openTab(int albums) throws Exception {
		fragment = new TingTingFragment_();
		activity = host(fragment);
		list = (ListView) fragment.findViewById(R.id.lv_tingting);
		waitUntil(() -> list.getCount() == albums + 3 && footer().equals(activity.getString(R.string.message_load_more)));
	}

	private String footer() {
		return ((TextView) list.findViewById(R.id.listview_foot_more)).getText().toString();
	}

	@Test
	public void bannersAndWelcomeAudio() throws Exception {
		startServer();
		openTab(3);
		ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
		waitUntil(() -> pager.getAdapter() != null);
		// One banner gives one indicator point, and its image also becomes the app's welcome
		// picture URL.
		assertEquals(1, ((LinearLayout) list.findViewById(R.id.points)).getChildCount());
		assertEquals(server.baseUrl() + "/img/banner-1.png", app().getWelcomePictureUrl());
		String welcome = server.baseUrl() + "/files/welcome.wav";
		assertEquals(welcome, app().getWelcomeUrl());

		// Tapping play must send PLAY as the first broadcast, carrying the welcome audio URL, and
		// store last play type 1.
		list.findViewById(R.id.bt_tingting_play).performClick();
		Intent play = shadowOf(app()).getBroadcastIntents().get(0);
		assertEquals("com.ralvano.ting.app.action.PLAY", play.getAction());
		assertEquals(welcome, play.getStringExtra("url"));
		assertEquals("1", app().getLastPlayType());
	}

	@Test
	public void albumsPageOnScrollAndRefreshOnPull() throws Exception {
		startBigServer();
		openTab(10);
		// Row 2 is the first album after the two headers. texts joins the row's TextViews with
		// "|", so the prefix is the album name followed by its story count.
		assertTrue(texts(row(list, 2)), texts(row(list, 2)).startsWith("小熊的故事28|共1个故事|"));

		scrollToEnd(list);
		// The second page holds one album, making 11 albums plus three rows, and the footer turns
		// to loaded-all.
		waitUntil(() -> list.getCount() == 11 + 3);
		assertEquals(activity.getString(R.string.message_loaded_all), footer());

		pull(list);
		waitUntil(() -> texts(row(list, 0)).contains(activity.getString(R.string.message_recent_updates)));
	}

	@Test
	public void ageFilterNarrowsTheList() throws Exception {
		startServer();
		TagRepositoryImpl.getInstance(app()).syncMessageTemplates();
		openTab(3);
		fragment.findViewById(R.id.ll_title_right).performClick();
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView labels = (ListView) popup.getContentView();
		assertEquals("全部", labels.getItemAtPosition(0));
		// Entry 2 is the second age label, 3-6岁. The title must show it, the list must show a
		// matching heading, and only albums 12 and then 11 may remain.
		labels.performItemClick(null, 2, 2);

		assertEquals("3-6岁", ((TextView) fragment.findViewById(R.id.tv_title_save)).getText().toString());
		assertTrue(texts(list).contains("适合3-6岁"));
		waitUntil(() -> list.getCount() == 2 + 3);
		assertEquals("[12, 11]", java.util.Arrays.asList(((Album) list.getItemAtPosition(2)).getId(),
				((Album) list.getItemAtPosition(3)).getId()).toString());
	}

	@Test
	public void ageFilterChosenBeforeAllAlbumsAreSyncedListsAllOfThatAge() throws Exception {
		startMixedAgeServer();
		TagRepositoryImpl.getInstance(app()).syncMessageTemplates();
		openTab(10);
		fragment.findViewById(R.id.ll_title_right).performClick();
		((ListView) shadowOf(app()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
		// The filter is picked right after the first page loads, so the count first drops below
		// the unfiltered 13 while the footer still offers more. Scrolling must then fetch the
		// remaining albums of that age, nine in all.
		waitUntil(() -> list.getCount() < 10 + 3 && footer().equals(activity.getString(R.string.message_load_more)));
		scrollToEnd(list);
		waitUntil(() -> list.getCount() == 9 + 3);
	}

	@Test
	public void opensSearchAndArticleList() throws Exception {
		startServer();
		openTab(3);
		fragment.findViewById(R.id.tv_search).performClick();
		assertEquals(SearchList_.class.getName(), nextStarted(activity).getComponent().getClassName());

		// Position 3 is the second album. The search intent was popped just before, so nextStarted
		// now returns this tap's intent, which must carry that album and entry type 5.
		list.performItemClick(row(list, 3), 3, 3);
		Intent open = nextStarted(activity);
		assertEquals(ArticleListActivity_.class.getName(), open.getComponent().getClassName());
		assertEquals(((Album) list.getItemAtPosition(3)).getId(), ((Album) open.getSerializableExtra("album")).getId());
		assertEquals(5, open.getIntExtra("entryType", 0));
		assertEquals(View.VISIBLE, list.getVisibility());
	}
}
